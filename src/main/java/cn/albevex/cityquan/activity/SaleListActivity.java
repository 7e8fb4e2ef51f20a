/*
 * Shows the sale list for one category. launch passes a SaleCategoryBean as the curSaleCategory
 * extra, and onCreate reads it back and places a SaleListFragment built from it in the
 * fgm_sale_list container.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.fragment.SaleListFragment;

public class SaleListActivity extends SwipeActivity {
    public static void launch(Context context, SaleCategoryBean bean) {
        Intent intent = new Intent(context, SaleListActivity.class);
        // onCreate reads this extra back with getSerializable, so the bean travels as a
        // Serializable.
        intent.putExtra("curSaleCategory", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_sale_list, null));
        swipeAnyWhere = false;
        Bundle extras = getIntent().getExtras();
        SaleCategoryBean category = (SaleCategoryBean) extras.getSerializable("curSaleCategory");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container. The tag fgm_sale_list lets the
        // fragment be looked up later by name.
        fragmentTransaction.replace(R.id.fgm_sale_list, SaleListFragment.newInstanceWithCategory(category), "fgm_sale_list");
        fragmentTransaction.commit();

    }
}
