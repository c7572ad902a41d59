// Replacement for the options picker library (com.bigkoo.pickerview): item interface of the picker.
package com.contrarywind.interfaces;

/** An item the options picker can show: the wheel shows this text (other items show toString()). */
public interface IPickerViewData {
    String getPickerViewText();
}
