/*
 * Shows a help screen with two four-column grids, one of phone vendor entries and one of security
 * app entries; each entry carries an icon, a display name and a key. onCreate inflates the layout
 * and binds the views, builds both lists in loadItems, then hands them to HelpAdapter in
 * setupRecyclers. Because of that order, the lists exist before the adapters are made. The back
 * button and the system back key both close the screen with the same closing animation. Pause and
 * resume are reported to the analytics agent.
 */
package com.qihoo.weather.help;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qihoo.weather.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.HelpAdapter;

public class HelpActivity extends Activity {

    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.recycler1)
    public RecyclerView recyclerView1;
    /**
     * Filled once by loadItems and passed as they are to the two HelpAdapter instances.
     */
    public List<HelpItem> vendorItems;
    public List<HelpItem> securityItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        loadItems();
        setupRecyclers();
    }

    public final void loadItems() {
        vendorItems = new ArrayList<>();
        HelpItem vivo = new HelpItem();
        vivo.setIconRes(R.drawable.dialog_ic_vivo);
        vivo.setName("vivo");
        vivo.setKey("vivo");
        vendorItems.add(vivo);

        HelpItem oppo = new HelpItem();
        oppo.setIconRes(R.drawable.dialog_ic_oppo);
        oppo.setName("oppo");
        oppo.setKey("oppo");
        vendorItems.add(oppo);

        HelpItem xiaomi = new HelpItem();
        xiaomi.setIconRes(R.drawable.dialog_ic_xiaomi);
        xiaomi.setName("小米");
        xiaomi.setKey("xiaomi");
        vendorItems.add(xiaomi);

        HelpItem huawei = new HelpItem();
        huawei.setIconRes(R.drawable.dialog_ic_huawei);
        huawei.setName("华为");
        huawei.setKey("huawei");
        vendorItems.add(huawei);

        securityItems = new ArrayList<>();
        HelpItem s360 = new HelpItem();
        s360.setIconRes(R.drawable.dialog_ic_security_360);
        // The line break in these names splits each label onto two lines wherever it is displayed.
        s360.setName("360\n手机卫士");
        s360.setKey("t360");
        securityItems.add(s360);

        HelpItem baidu = new HelpItem();
        baidu.setIconRes(R.drawable.dialog_ic_security_baidu);
        baidu.setName("百度\n手机卫士");
        baidu.setKey("baidu");
        securityItems.add(baidu);

        HelpItem lbe = new HelpItem();
        lbe.setIconRes(R.drawable.dialog_ic_security_lbe);
        lbe.setName("LBE\n安全大师");
        lbe.setKey("lbe");
        securityItems.add(lbe);

        HelpItem liebao = new HelpItem();
        liebao.setIconRes(R.drawable.dialog_ic_security_liebao);
        liebao.setName("猎豹\n清理大师");
        liebao.setKey("liebao");
        securityItems.add(liebao);

        HelpItem tencent = new HelpItem();
        tencent.setIconRes(R.drawable.dialog_ic_security_tencent);
        tencent.setName("腾讯\n手机管家");
        tencent.setKey("tencent");
        securityItems.add(tencent);
    }

    public final void setupRecyclers() {
        HelpAdapter adapter = new HelpAdapter(this, vendorItems);
        // Fixed size means changes to the adapter's contents do not resize the RecyclerView. With
        // nested scrolling disabled, the grid does not take part in nested scrolling with its
        // parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // With four columns, the four vendor entries fill one row, and in the second grid the five
        // security entries wrap into a full row plus a row holding one.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

        HelpAdapter securityAdapter = new HelpAdapter(this, securityItems);
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView1.setAdapter(securityAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The pending transition must be overridden right after finishing for the closing
        // animation to replace the default one.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    @OnClick(R.id.help_back_btn)
    public void onClick(View view) {
        // Only the back button is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.help_back_btn:
                finish();
                overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
                break;
        }
    }

    /**
     * Holds one grid entry's icon id, key and name. As a non-static inner class, each instance
     * keeps a reference to the enclosing activity.
     */
    public class HelpItem {
        public int iconRes;
        public String key;
        public String name;

        public int getIconRes() {
            return iconRes;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume below so the analytics agent sees when this screen leaves and
        // enters the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
