/*
 * Shows the server's prop list next to the user's youdou and diamond balances, which are read from
 * stored preferences, and lets the user exchange a prop through a dialog. getData starts
 * getPropList, whose response fills list, builds the adapter and, by typeId "1", "2" or "3",
 * stores each prop's id, name, diamond price and youdou price in fields and labels. Tapping one of
 * the three rows opens showExchangeDialog with that type and id. The dialog's buttons change the
 * shared fields all_count, select_diamond and select_youdou, and its confirm button calls
 * exchangeProp. On success exchangeProp lowers the shown youdou balance locally by price times
 * all_count, with 0 as the floor.
 */
package com.landevel.youqu.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.PropAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.home.PropListResponse;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class PropListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Page index sent as pageNo. It starts at 1 and nothing in this class changes it, so every
     * request asks for page 1 with a page size of 10.
     */
    private int pageNo = 1;

    private SuperRecyclerView recyclerView;
    private PropAdapter adapter;
    /**
     * Backing list shared with the adapter. getData creates it empty and getPropList's onNext
     * appends the server items to it.
     */
    private List<PropListResponse.DataBean.ListBean> list;

    private TextView tv_live_price; // 喊人价格
    private TextView tv_tip_price; // 提示价格
    private TextView tv_add_time_price; //加时价格
    private TextView tv_youdou_count;
    private TextView tv_diamonds_count;

    /**
     * Prop ids for typeId 3, 2 and 1. They stay null until the list loads, so tapping a row before
     * then passes a null id to the dialog.
     */
    private String add_time_id;
    private String tip_id;
    private String live_id;

    /**
     * Unit prices for each type, in diamonds and in youdou (the item's gold count). They are 0
     * until the list loads.
     */
    private int  live_diamond_price;
    private int live_youdou_price;
    private int tip_diamond_price;
    private int tip_youdou_price;
    private int add_time_diamond_price;
    private int add_time_youdou_price;

    /**
     * Payment selection flags, each 0 or 1. The dialog's handlers keep at most one of them at 1.
     * showExchangeDialog does not reset them, so a choice carries over into the next dialog.
     */
    private int select_diamond = 0;
    private int select_youdou = 0;

    /**
     * Quantity in the open dialog. It is reset to 1 each time a dialog opens and held between 1
     * and 99 by the minus and plus buttons.
     */
    private int all_count = 1;
    private int all_price = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flags and feature request come before setContentView, because
        // requestWindowFeature fails once content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        setContentView(R.layout.activity_prop_list);
        super.onCreate(savedInstanceState);
        // The status bar colour is applied after super.onCreate has run.
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        recyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
        // A vertical linear layout manager with a divider decoration between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                this, 1));

        tv_live_price = (TextView) findViewById(R.id.tv_live_price);
        tv_tip_price = (TextView) findViewById(R.id.tv_tip_price);
        tv_add_time_price = (TextView) findViewById(R.id.tv_add_time_price);

        tv_live_name = (TextView) findViewById(R.id.tv_live_name);
        tv_tip_name = (TextView) findViewById(R.id.tv_tip_name);
        tv_add_time_name = (TextView) findViewById(R.id.tv_add_time_name);

        tv_youdou_count = (TextView) findViewById(R.id.tv_youdou_count);
        tv_diamonds_count = (TextView) findViewById(R.id.tv_diamonds_count);

        // The balances are shown exactly as stored. exchangeProp later parses tv_youdou_count with
        // Integer.parseInt, so the stored gold count must be an integer string.
        String gold_count = Util.getString(this, Constants.GOLD_COUNT);
        String diamond_count = Util.getString(this, Constants.DIAMOND_COUNT);

        tv_youdou_count.setText(gold_count);
        tv_diamonds_count.setText(diamond_count);

    }

    @Override
    protected void getData() {
        // The list is created here, before the request goes out, so the response callback always
        // has a non-null list to fill.
        list = new ArrayList<>();
        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        getPropList(user_id, session_id);
    }

    /**
     * Builds the same paging and session maps as getPropList, but sends them through
     * HomeHttpMethods.getMyPropList. Its subscriber does nothing with the result, error or
     * completion.
     */
    private void getMyPropList(String user_id, String session_id) {
        Map<String, String> options = new HashMap<>();
        Map<String,String > sessionMap = new HashMap<>();
        options.put("userId", user_id);
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "" + 10);

        // Session credentials travel in their own map, apart from the query options.
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id", session_id);
        Subscriber<PropListResponse> subscriber = new Subscriber<PropListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PropListResponse response) {

            }
        };
        HomeHttpMethods.getInstance().getMyPropList(subscriber, options,sessionMap);
    }


    /**
     * Name labels for the three prop types, assigned in findViewById and filled when the list
     * arrives.
     */
    private TextView tv_tip_name;
    private TextView tv_add_time_name;
    private TextView tv_live_name;

    private void getPropList(String user_id, String session_id) {
        Map<String, String> options = new HashMap<>();
        Map<String,String > sessionMap = new HashMap<>();
        options.put("userId", user_id);
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "" + 10);

        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id", session_id);
        Subscriber<PropListResponse> subscriber = new Subscriber<PropListResponse>() {
            @Override
            public void onCompleted() {

            }

            // A failed request shows nothing and leaves the list and labels unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PropListResponse response) {
                // Status is compared as the string "200". Any other status shows the server's
                // message in a toast and changes nothing else.
                if ("200".equals(response.getStatus())) {
                    list.addAll(response.getData().getList());
                    // A new adapter is built over the whole list after each successful append.
                    setAdapter();
                    // Every item is checked against the three typeIds. If two items share a
                    // typeId, the later one overwrites the earlier one's id, prices and labels.
                    // Items with any other typeId appear only in the list.
                    for (int i = 0; i < list.size(); i++) {
                        PropListResponse.DataBean.ListBean bean = list.get(i);
                        String typeId = bean.getTypeId();
                        int diamondsCount = bean.getDiamondsCount();
                        int goldCount = bean.getGoldCount();
                        if("1".equals(typeId)) {
                            tv_live_name.setText(bean.getPropsName());
                            live_id = bean.getId();
                            live_diamond_price = bean.getDiamondsCount();
                            live_youdou_price = bean.getGoldCount();
                            // The price label shows the youdou price; the diamond price appears
                            // only in the dialog.
                            tv_live_price.setText(""+live_youdou_price);
                        }
                        else if("2".equals(typeId)) {
                            tv_tip_name.setText(bean.getPropsName());
                            tip_id = bean.getId();
                            tip_diamond_price = bean.getDiamondsCount();
                            tip_youdou_price = bean.getGoldCount();
                            tv_tip_price.setText(""+tip_youdou_price);
                        }
                        else if("3".equals(typeId)) {
                            add_time_id = bean.getId();
                            tv_add_time_name.setText(bean.getPropsName());
                            add_time_diamond_price = bean.getDiamondsCount();
                            add_time_youdou_price = bean.getGoldCount();
                            tv_add_time_price.setText(""+add_time_youdou_price);
                        }
                    }
                } else {
                    Toast.makeText(PropListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        };
        HomeHttpMethods.getInstance().getPropList(subscriber, options,sessionMap);
    }


    /**
     * Each call replaces the adapter with a new one over the same list. Item clicks are handled by
     * an empty listener.
     */
    private void setAdapter() {
        adapter = new PropAdapter(this, list, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {
        // The clock row only shows a toast; the three prop rows open the exchange dialog.
        findViewById(R.id.rl_clock).setOnClickListener(this);
        findViewById(R.id.ll_live).setOnClickListener(this);
        findViewById(R.id.ll_add_time).setOnClickListener(this);
        findViewById(R.id.ll_tip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clock:
                Toast.makeText(this,"敬请期待！",Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_live:
                // The type numbers 1, 2 and 3 match the typeIds "1", "2" and "3" that set each id
                // and price.
                showExchangeDialog(1,live_id);
                break;
            case R.id.ll_tip:
                showExchangeDialog(2,tip_id);
                break;
            case R.id.ll_add_time:
                showExchangeDialog(3,add_time_id);
                break;
        }
    }


    private void showExchangeDialog(final int type, final String id) {
        // Each dialog starts at a quantity of 1. The payment selection flags are left as they
        // were.
        all_count = 1;
        final BaseDialog baseDialog = new BaseDialog(this,R.layout.dialog_exchange_prop) {
            @Override
            public void findViewById() {

                final ImageView iv_diamonds = (ImageView) findViewById(R.id.iv_diamonds);
                final ImageView iv_youdou = (ImageView) findViewById(R.id.iv_youdou);
                final TextView tv_youdou_price = (TextView) findViewById(R.id.tv_youdou_price);
                final TextView tv_diamond_price = (TextView) findViewById(R.id.tv_diamond_price);

                final TextView tv_count = (TextView) findViewById(R.id.tv_count);

                ImageView iv_prop_small_live = (ImageView) findViewById(R.id.iv_prop_small_live);
                // Shows the unit prices for the chosen type. A type other than 1 to 3 leaves the
                // layout's default image and texts.
                switch (type) {
                    case 1:
                        iv_prop_small_live.setImageResource(R.mipmap.prop_live);
                        tv_diamond_price.setText(""+live_diamond_price);
                        tv_youdou_price.setText(""+live_youdou_price);
                        break;
                    case 2:
                        iv_prop_small_live.setImageResource(R.mipmap.prop_tip);
                        tv_diamond_price.setText(""+tip_diamond_price);
                        tv_youdou_price.setText(""+tip_youdou_price);
                        break;
                    case 3:
                        iv_prop_small_live.setImageResource(R.mipmap.prop_add_time);
                        tv_diamond_price.setText(""+add_time_diamond_price);
                        tv_youdou_price.setText(""+add_time_youdou_price);
                        break;
                }

                // Tapping diamonds toggles its flag, and turning it on clears youdou. Example:
                // starting at (diamond 0, youdou 1), a diamond tap gives (1, 0), and a second
                // diamond tap gives (0, 0).
                iv_diamonds.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (select_diamond == 1) {
                            select_diamond = 0;
                        } else if (select_diamond == 0) {
                            select_diamond = 1;
                            if (select_youdou == 1){
                                select_youdou = 0;
                            }
                        }
                        showSelect(select_diamond, select_youdou, iv_diamonds, iv_youdou);
                    }
                });

                // Mirrors the diamond handler: turning youdou on clears diamonds.
                iv_youdou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (select_youdou == 1) {
                            select_youdou = 0;
                        } else if (select_youdou == 0) {
                            select_youdou = 1;
                            if (select_diamond == 1) {
                                select_diamond = 0;
                            }
                        }
                        showSelect(select_diamond, select_youdou, iv_diamonds, iv_youdou);
                    }
                });

                // Decreases the quantity but never below 1. At 1 it stays at 1 and shows a toast.
                findViewById(R.id.iv_minus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (all_count > 1) {
                            all_count--;
                        } else {
                            all_count = 1;
                            Toast.makeText(PropListActivity.this,"最少购买一个",Toast.LENGTH_SHORT).show();
                        }
                        tv_count.setText("" + all_count);
                        // Only the youdou total is recalculated; the diamond label keeps the unit
                        // price. Example: a youdou price of 5 at quantity 3 shows 15.
                        switch (type) {
                            case 1:
                                tv_youdou_price.setText("" + all_count * live_youdou_price);
                                break;
                            case 2:
                                tv_youdou_price.setText("" + all_count * tip_youdou_price);
                                break;
                            case 3:
                                tv_youdou_price.setText("" + all_count * add_time_youdou_price);
                                break;
                        }
                    }
                });

                findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Increases the quantity up to a cap of 99. At 99 it shows a toast and
                        // stays at 99.
                        if (all_count < 99) {
                            all_count++;
                        } else {
                            Toast.makeText(PropListActivity.this,"最多购买99个",Toast.LENGTH_SHORT).show();
                            all_count = 99;
                        }
                        tv_count.setText("" + all_count);
                        switch (type) {
                            case 1:
                                tv_youdou_price.setText("" + all_count * live_youdou_price);
                                break;
                            case 2:
                                tv_youdou_price.setText("" + all_count * tip_youdou_price);
                                break;
                            case 3:
                                tv_youdou_price.setText("" + all_count * add_time_youdou_price);
                                break;
                        }
                    }
                });
            }

            // The parameters shadow the activity's flag fields of the same names. Each icon shows
            // the checked image when its flag is 1 and the default image otherwise.
            private void showSelect(int select_diamond, int select_you_dou, ImageView iv_diamonds, ImageView iv_youdou) {
                if (select_diamond == 1) {
                    iv_diamonds.setImageResource(R.mipmap.ic_answer_right);
                } else {
                    iv_diamonds.setImageResource(R.mipmap.ic_answer_default);
                }
                if (select_you_dou == 1) {
                    iv_youdou.setImageResource(R.mipmap.ic_answer_right);
                } else {
                    iv_youdou.setImageResource(R.mipmap.ic_answer_default);
                }
            }
        };

        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });

        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                // Passes the current flag values, id and type, then closes the dialog without
                // waiting for the request to finish.
                exchangeProp(select_diamond, select_youdou, id,type);
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    /**
     * Sends an exchange request for the given prop. The request carries the quantity, user id,
     * prop id and a paymentType of "1", with the session credentials in a separate map.
     */
    private void exchangeProp(int select_diamond,int select_youdou,String id,final int type) {

        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);

        Map<String,String > options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();

        // all_count is read from the field when the request is built, so it is the quantity the
        // dialog showed on confirm.
        options.put("propsCount", "" +all_count);
        options.put("userId", user_id);
        options.put("propsId", id);
        options.put("paymentType", "" + 1);

        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",session_id);

        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse response) {
                if ("200".equals(response.getStatus())) {
                    Toast.makeText(PropListActivity.this, "兑换成功",Toast.LENGTH_SHORT).show();
                    // In the success branch, the new balance is derived from the label text rather
                    // than from stored preferences. A non-integer label makes Integer.parseInt
                    // throw NumberFormatException inside onNext.
                    String s = tv_youdou_count.getText().toString();
                    int youdou = Integer.parseInt(s);
                    // The cost is recalculated from the field prices and all_count as they stand
                    // when the response arrives. Example: a balance of 100, a price of 30 and a
                    // quantity of 4 gives -20.
                    switch (type) {
                        case 1:
                            youdou = youdou - live_youdou_price * all_count;
                            break;
                        case 2:
                            youdou = youdou - tip_youdou_price * all_count;
                            break;
                        case 3:
                            youdou = youdou - add_time_youdou_price * all_count;
                            break;
                    }
                    // Zero and negative results both show "0", so the -20 example shows "0". Only
                    // the label changes; the stored gold count stays as it was.
                    tv_youdou_count.setText(youdou > 0 ? ("" + youdou):"0");

                } else {
                    // A non-"200" status shows the server's message and leaves the balance label
                    // unchanged.
                    Toast.makeText(PropListActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        };

        HomeHttpMethods.getInstance().exchangeProp(subscriber,options,sessionMap);

    }
}
