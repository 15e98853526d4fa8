/*
 * Shows a phone-specific guide of numbered setup steps, each step pairing a text with an image
 * resource, chosen by the "type" intent extra. onCreate binds the views, reads the "type" and
 * "title" extras, wires the back button and the title, builds HelpItem lists from the matching
 * static step and icon arrays, and hands them to two RecyclerViews. Only "huawei" fills the second
 * list and second caption; every other key leaves huawei8Items empty, which hides that list. Keys
 * with no case of their own use the default arrays. Page resume and pause are reported to Umeng
 * analytics.
 */
package com.qihoo.weather.help;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.HelpItemAdapter;
import unnamed.StringUtils;

public class HelpDetailActivity extends Activity {

    /**
     * ButterKnife.bind in onCreate fills these views, so they are null until then and must not be
     * touched earlier.
     */
    @BindView(R.id.title) public TextView titleText;
    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    /**
     * Second list, shown only when huawei8Items has entries.
     */
    @BindView(R.id.recycler_view1) public RecyclerView recyclerView1;
    @BindView(R.id.des) public TextView des;
    /**
     * Second caption, used only for the "huawei" key.
     */
    @BindView(R.id.des1) public TextView des1;

    @BindView(R.id.back) public TextView back;

    public String title;
    /**
     * Brand key from the "type" extra, matched in loadItems and updateNoticeText; it must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    public String brand;
    /**
     * Steps for the first list, rebuilt by each call to loadItems.
     */
    public List<HelpItem> items;
    /**
     * Steps for the second list; non-empty only for "huawei", and it decides whether recyclerView1
     * and des1 are shown.
     */
    public List<HelpItem> huawei8Items;
    /**
     * Layout manager of the first list only; recyclerView1 gets its own, because one layout
     * manager can be attached to only one RecyclerView.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Each entry is one step shown in order, and an entry that opens a section also carries its
     * heading before "\n" breaks. loadItems pairs entry i with vivoIcons[i], so both arrays must
     * keep the same length (9 each) or indexing overflows.
     */
    public static String[] vivoSteps = {
            "需要开启权限：应用自启动、忽略电池优化、开启通知栏\n\n一、设置开启应用自启动\n自带i管家-权限管理-自启动-列表找到“360天气”-允许自启动\n1.启动vivo自带i管家，点击权限管理",
            "2.权限管理列表中点击“自启动”",
            "3.自启动列表找到“360天气”，选择为开启状态",
            "二、设置忽略电池优化\n设置-电池-后台高耗电-列表中找到“360天气”并允许\n1.设置页面列表中找到“电池”并点击",
            "2.列表中点击“后台高耗电”",
            "3.应用列表中找到“360天气”，选择为允许状态",
            "三、设置状态栏与通知\n手机设置-状态栏与通知-列表中找到“360天气”-修改状态允许通知\n1.手机设置页面找到“状态栏与通知”并点击",
            "2.进入通知应用列表中找到“360天气”选择为开启",
            "3.360天气通知状态修改为允许通知"
    };
    /**
     * Image resource IDs, one per vivo step, in the same order as vivoSteps.
     */
    public static int[] vivoIcons = {
            2131166171,
            2131166172,
            2131166173,
            2131166174,
            2131166175,
            2131166176,
            2131166177,
            2131166178,
            2131166179,
    };

    /**
     * Paired by index with oppoIcons; both hold 11 entries and must stay equal in length.
     */
    public static String[] oppoSteps = {
            "需要开启的权限：应用自启动、忽略电池优化保护、通知栏与状态栏\n\n一、设置应用自启动\n手机管家-权限隐私-自启动管理-列表中找到“360天气”-允许自启动\n1.打开手机自带手机管家，点击权限隐私",
            "2.列表中点击“自启动管理”",
            "3.自启动列表中找到“360天气”，修改为允许",
            "二、设置忽略电池优化保护\n手机设置-电池-耗电保护-列表中找到“360天气”-关闭后台冻结耗电优化和深度睡眠\n1.手机设置列表中找到并点击“电池”",
            "2.电池管理列表中点击“耗电保护”",
            "3.耗电保护应用列表中找到并点击“360天气”",
            "4.弹出列表中关闭以下三项",
            "三、开启通知\n手机设置-通知与状态栏-通知管理-列表中找到“360天气”-选择为允许通知\n1.手机设置列表中点击“通知与状态栏”",
            "2.进入后点击列表顶部“通知管理”",
            "3.通知管理列表中找到“360天气”，点击开启允许",
            "4.修改360天气通知为允许状态"
    };
    public static int[] oppoIcons = {
            2131165962,
            2131165965,
            2131165966,
            2131165971,
            2131165972,
            2131165963,
            2131165964,
            2131165967,
            2131165968,
            2131165969,
            2131165970,
    };

    /**
     * Paired by index with xiaomiIcons; both hold 12 entries.
     */
    public static String[] xiaomiSteps = {
            "需要的权限：应用自启动、忽略电池优化、优化加速锁定应用\n\n一、设置应用自启动\n安全中心-应用管理-权限-自启动管理-找到“360天气”选择开启\n\n1.启动手机自带的安全中心，点击“应用管理”",
            "2.进入应用管理页面后，点击“权限”",
            "3.权限管理页面选择“自启动管理”",
            "4.自启动管理列表中找到“360天气”并开启",
            "二、设置忽略电池优化\n安全中心-点击电量-应用智能省电-找到360天气-修改配置为无限制\n1.安全中心点击选择“电量”",
            "2.列表中选择“应用智能省电”",
            "3.智能省电列表中找到并点击“360天气”",
            "4.进入后台配置列表选择“无限制”模式",
            "三、优化加速并锁定任务\n优化加速-右上角设置-锁定任务-开启360天气\n\n1.安全中心页面点击“优化加速”",
            "2.加速完成后点击右上角“设置”按钮",
            "3.设置列表中点击“锁定任务”",
            "4.未锁定任务列表中找到“360天气”改为开启状态"
    };
    public static int[] xiaomiIcons = {
            2131166248,
            2131166252,
            2131166253,
            2131166254,
            2131166255,
            2131166256,
            2131166257,
            2131166258,
            2131166259,
            2131166249,
            2131166250,
            2131166251,
    };

    /**
     * Paired by index with huaweiIcons (16 each). The huawei loop runs over the icon array's
     * length, so a shorter step array would throw ArrayIndexOutOfBoundsException.
     */
    public static String[] huaweiSteps = {
            "需要手机权限：应用自启动、锁屏清理应用、受保护应用、忽略电池优化、内存加速白名单\n\n\n一、设置应用自启管理\n手机管家-自启动管理-列表中找到360天气并开启\n\n1.华为手机管家找到自启动管理点击进入",
            "2.进入后找到“360天气”选择开启自启动",
            "二、设置保护应用（同理其它版本的锁屏清理应用功能）\n手机管家-右上角点击设置-受保护应用-列表中找到“360天气”并开启\n\n1.启动手机管家点击右上角设置按钮",
            "2.点击\"受保护应用\"",
            "3.保护列表中找到\"360天气\"，选择为允许",
            "三、忽略电池优化\n手机设置-应用管理-下方高级按钮-忽略电池优化-允许所有应用-列表中找到\"360天气\"并修改状态为\"允许\"\n\n1.手机设置列表中点击\"应用管理\"",
            "2.进入管理界面点击最下方的\"高级\"设置按钮",
            "3.配置应用设置列表中点击\"忽略电池优化\"",
            "4.进入忽略电池优化后点击\"允许\"",
            "5.弹出列表中点击\"所有应用\"",
            "6.应用列表中找到并点击\"360天气\"",
            "7.弹出界面选择\"允许\"",
            "四、内存加速白名单手机管家-清理加速-右上角设置按钮-内存加速白名单-列表中开启\"360天气\"\n\n1.启动手机管家点击\"清理加速\"",
            "2.进入清理加速页面点击右上角\"设置按钮\"",
            "3.设置列表中点击\"内存加速白名单\"",
            "4.白名单应用列表中选择开启\"360天气\""
    };
    public static int[] huaweiIcons = {
            2131165620,
            2131165621,
            2131165628,
            2131165629,
            2131165630,
            2131165631,
            2131165632,
            2131165633,
            2131165634,
            2131165635,
            2131165622,
            2131165623,
            2131165624,
            2131165625,
            2131165626,
            2131165627,
    };

    /**
     * 华为8.0及以上系统
     */
    public static String[] huawei8Steps = {
            "需要开启权限：应用自启动、后台活动、忽略电池优化\n\n一、设置应用自启动和后台活动\n手机管家-启动管理-列表中找到\"360天气\"选择为手动管理-开启自启动后台活动；\n1.启动手机管家，点击启动管理；",
            "2.进入列表找到“360天气”，自动管理选择关闭；",
            "3.弹出手动管理界面中，图下三项全部选择开启；",
            "二、设置忽略电池优化\n手机设置-应用和通知-应用管理-下方设置按钮-特殊访问权限-忽略电池优化-选择允许所有应用-找到“360天气”选择“允许”\n1.手机设置页面点击“应用和通知”",
            "2.进入后选择“应用管理”",
            "3.最下方点击“设置”按钮",
            "4.配置应用中选择最下方“特殊访问权限”",
            "5.列表当中点击“忽略电池优化”",
            "6.点击允许，选择所有应用",
            "7.应用列表中找到“360天气”并点击进入修改为允许",
            "8.点击弹出界面选择为“允许”"
    };
    /**
     * Paired by index with huawei8Steps (11 each); these fill the second list.
     */
    public static int[] huawei8Icons = {
            2131165636,
            2131165640,
            2131165641,
            2131165642,
            2131165643,
            2131165644,
            2131165645,
            2131165646,
            2131165637,
            2131165638,
            2131165639,
    };

    /**
     * Paired with t360Icons; 4 entries each.
     */
    public static String[] t360Steps = {
            "1.启动360手机卫士，找到\"清理加速\"点击进入",
            "2.扫描完后，点击右上角设置按钮",
            "3.在清理加速设置页面，点击内存加速忽略名单",
            "4.点击添加内存忽略名单，添加360天气即可"
    };
    public static int[] t360Icons = {
            2131166013,
            2131166063,
            2131165344,
            2131165844,
    };

    /**
     * Paired with baiduIcons; 4 entries each.
     */
    public static String[] baiduSteps = {
            "1.启动百度手机卫士，点击手机加速",
            "2.点击右上角的设置选项",
            "3.选择白名单选项",
            "4.进入白名单后，将360天气加入白名单",
    };
    public static int[] baiduIcons = {
            2131165341,
            2131165342,
            2131165340,
            2131165343,
    };

    /**
     * Paired with lbeIcons; 4 entries each.
     */
    public static String[] lbeSteps = {
            "1.启动LBE安全大师，在首页找到手机加速",
            "2.点击进入手机加速，选择智能加速",
            "3.进入智能加速页面，选择白名单任务",
            "4.将360天气添加进白名单"
    };
    public static int[] lbeIcons = {
            2131165763,
            2131165765,
            2131165762,
            2131165764,
    };

    /**
     * Paired with liebaoIcons; 3 entries each.
     */
    public static String[] liebaoSteps = {
            "1.启动猎豹清理大师，点击手机加速",
            "2.进入手机加速页面，点击设置按钮，选择进程白名单",
            "3.白名单页面，点击右上角+，将360天气加入进程白名单"
    };
    public static int[] liebaoIcons = {
            2131165769,
            2131165768,
            2131165770,
    };

    /**
     * Used for any key without its own case in loadItems, so a new key falls here until a case is
     * added; paired with defaultIcons, 4 entries each.
     */
    public static String[] defaultSteps = {
            "1.启动腾讯手机管家，点击右上角头像",
            "2.进入页面后，点击右上角设置按钮",
            "3.进入设置页面，选择清理加速保护名单",
            "4.选择加速保护名单，将360天气添加进保护名单即可"
    };
    public static int[] defaultIcons = {
            2131166166,
            2131166169,
            2131166168,
            2131166167,
    };

    /**
     * The order matters: views must be bound before setupHeader uses them, and loadItems must fill
     * the lists before setupRecyclerViews gives them to the adapters.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout is given by raw resource ID; it must contain every view named in the @BindView
        // fields, or binding fails.
        setContentView(2131427410);
        ButterKnife.bind(this);
        // A missing "type" extra leaves brand null, which makes the switch in loadItems throw.
        this.brand = getIntent().getStringExtra("type");
        this.title = getIntent().getStringExtra("title");
        setupHeader();
        loadItems();
        setupRecyclerViews();
    }

    /**
     * Sets the captions above the lists and runs last in setupRecyclerViews, because it reads
     * huawei8Items. des1 is hidden first, so only the "huawei" case with a non-empty second list
     * shows it. In the huawei case des keeps whatever visibility the layout gave it.
     */
    public final void updateNoticeText() {
        des1.setVisibility(View.GONE);
        switch (brand) {
            case "huawei":
                des.setText("一.华为用户7.0及以下系统手机参考");
                // After loadItems, the huawei branch always holds 11 items here, so this check
                // shows des1 unless those arrays are emptied.
                if (huawei8Items == null || huawei8Items.size() == 0) {
                    des1.setVisibility(View.GONE);
                } else {
                    des1.setVisibility(View.VISIBLE);
                    des1.setText("二.华为用户8.0及以上系统手机参考");
                }
                break;
            case "vivo":
                des.setVisibility(View.VISIBLE);
                des.setText("  vivo手机用户");
                break;
            case "oppo":
                des.setVisibility(View.VISIBLE);
                des.setText("  OPPO手机用户");
                break;
            case "xiaomi":
                des.setVisibility(View.VISIBLE);
                des.setText("  小米手机用户");
                break;
            // Keys without a caption hide both texts, so only the lists show.
            default:
                des.setVisibility(View.GONE);
                des1.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds fresh lists on each call, so a repeated call does not add duplicates. For example,
     * with brand "lbe" the loop runs i = 0..3 and items gets 4 HelpItems, each pairing lbeIcons[i]
     * with lbeSteps[i], while huawei8Items stays empty.
     */
    public final void loadItems() {
        items = new ArrayList<>();
        // Made non-null for every key so later checks only need to test the size.
        huawei8Items = new ArrayList<>();
        switch (brand) {
            case "huawei":
                // The length comes from the icon array here but from the step array in the other
                // cases; both are 16, so either works as long as they stay equal.
                for (int i = 0; i < huaweiIcons.length; i++) {
                    HelpItem item = new HelpItem();
                    item.setIconResId(huaweiIcons[i]);
                    item.setText(huaweiSteps[i]);
                    items.add(item);
                }
                for (int i = 0; i < huawei8Icons.length; i++) {
                    HelpItem item = new HelpItem();
                    item.setIconResId(huawei8Icons[i]);
                    item.setText(huawei8Steps[i]);
                    huawei8Items.add(item);
                }
                break;
            case "vivo":
                for (int i = 0; i < vivoSteps.length; i++) {
                    HelpItem item = new HelpItem();
                    item.setIconResId(vivoIcons[i]);
                    item.setText(vivoSteps[i]);
                    items.add(item);
                }
                break;
            case "oppo":
                for (int i = 0; i < oppoSteps.length; i++) {
                    HelpItem item = new HelpItem();
                    item.setIconResId(oppoIcons[i]);
                    item.setText(oppoSteps[i]);
                    items.add(item);
                }
                break;
            case "xiaomi":
                for (int i = 0; i < xiaomiSteps.length; i++) {
                    HelpItem item = new HelpItem();
                    item.setIconResId(xiaomiIcons[i]);
                    item.setText(xiaomiSteps[i]);
                    items.add(item);
                }
                break;
            case "t360":
                for (int i = 0; i < t360Steps.length; i++) {
                    HelpItem item = new HelpItem();
                    item.setIconResId(t360Icons[i]);
                    item.setText(t360Steps[i]);
                    items.add(item);
                }
                break;
            case "baidu":
                for (int i = 0; i < baiduSteps.length; i++) {
                    HelpItem item = new HelpItem();
                    item.setIconResId(baiduIcons[i]);
                    item.setText(baiduSteps[i]);
                    items.add(item);
                }
                break;
            case "lbe":
                for (int i = 0; i < lbeSteps.length; i++) {
                    HelpItem item = new HelpItem();
                    item.setIconResId(lbeIcons[i]);
                    item.setText(lbeSteps[i]);
                    items.add(item);
                }
                break;
            case "liebao":
                for (int i = 0; i < liebaoSteps.length; i++) {
                    HelpItem item = new HelpItem();
                    item.setIconResId(liebaoIcons[i]);
                    item.setText(liebaoSteps[i]);
                    items.add(item);
                }
                break;
            // No break is needed because this is the last case.
            default:
                for (int i = 0; i < defaultSteps.length; i++) {
                    HelpItem item = new HelpItem();
                    item.setIconResId(defaultIcons[i]);
                    item.setText(defaultSteps[i]);
                    items.add(item);
                }
        }
    }

    /**
     * Each back path, this button or the system back key, finishes the activity with the same pair
     * of transition animations.
     */
    public final void setupHeader() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                HelpDetailActivity.this.finish();
                // Must follow finish() so that the animation pair replaces the default exit
                // transition.
                HelpDetailActivity.this.overridePendingTransition(2130771998, 2130771986);
            }
        });
        // Keeps the layout's default title when the extra is absent.
        if (!StringUtils.isEmpty(title)) {
            // Line breaks are removed so the title fits on one line; for example "A\nB" becomes
            // "AB".
            titleText.setText(title.replace("\n", ""));
        }
    }

    public final void setupRecyclerViews() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list size itself to its content instead of filling its parent.
        layoutManager.setAutoMeasureEnabled(true);
        HelpItemAdapter adapter = new HelpItemAdapter(this, items);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling disabled, this list does not pass scroll events on to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView1.setHasFixedSize(true);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        // Only "huawei" reaches the visible branch; for every other key the list is hidden and
        // gets no adapter.
        if (huawei8Items != null && huawei8Items.size() > 0) {
            recyclerView1.setVisibility(View.VISIBLE);
            HelpItemAdapter huawei8Adapter = new HelpItemAdapter(this, huawei8Items);
            recyclerView1.setAdapter(huawei8Adapter);
        } else {
            recyclerView1.setVisibility(View.GONE);
        }

        updateNoticeText();
    }

    /**
     * Repeats the button's exit: finishes the activity and applies the same animation pair after
     * the default back handling.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        HelpDetailActivity.this.finish();
        HelpDetailActivity.this.overridePendingTransition(2130771998, 2130771986);
    }

    /**
     * One step: an image resource ID and its text. It is an inner, non-static class, so each
     * instance keeps a reference to the activity that created it.
     */
    public class HelpItem {
        public int iconResId;
        public String text;

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Paired with MobclickAgent.onPause so Umeng can time the visit to this page.
     */
    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
