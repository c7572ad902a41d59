/*
 * A sectioned-list entry that is either a product row or a category header carrying its title and
 * that category's group id.
 */
package com.Dorvimex.Gesoo.module.merchant.items.bean;

import com.Dorvimex.Gesoo.module.merchant.main.bean.ProductBean;
import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * description: 商品信息商品类型标题Bean
 */
public class GoodsItemBean extends SectionEntity<ProductBean> {

    public String groupId;

    public GoodsItemBean(ProductBean product) {
        super(product);
    }

    public GoodsItemBean(boolean isHeader, String header, String groupId) {
        super(isHeader, header);
        this.groupId=groupId;

    }
}
