/*
 * Binds each address record to one list row: the street line, a "city, state zip" line, and "first
 * last  phone" with two spaces before the phone. The set-default button shows the selected
 * drawable only for the default address. Long-clicks on the row content and clicks on the edit and
 * set-default buttons are registered so the screen's adapter listeners receive them.
 */
package com.Dorvimex.Gesoo.module.mine.address.adapter;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

//管理地址列表适配器
public class AddressManageAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
    public AddressManageAdapter() {
        // A null data list makes the adapter start empty until the screen supplies addresses.
        super(R.layout.item_address, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.item_text_address, item.getAddress())
                .setText(R.id.item_text_city, String.format("%s, %s %s", item.getCity(), item.getState(), item.getZipcode()))
                .setText(R.id.item_text_name, String.format("%s %s  %s", item.getFirstName(), item.getLastName(), item.getPhone()))
                .setImageResource(R.id.btn_set_default, item.isDefault() ? R.drawable.store_option_selected : R.drawable.store_option)
                .addOnLongClickListener(R.id.content)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_set_default);
    }
}
