/*
 * Robolectric tests drive the shop screens against canned backend answers, covering the goods list
 * with its type filter, the goods detail screen and the payment screen. Each test registers its
 * answers with answer before it opens the activity, because the screen sends its requests while
 * starting. After opening, the test waits for the request or for the rows to appear, then clicks
 * views. It then checks the text shown on screen, the params of the captured requests and the
 * extras of the next started intent.
 */
package com.landevel.youqu.iyouqu;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.iyouqu.CommodityDetailActivity;
import com.landevel.youqu.activity.iyouqu.PayWayActivity;
import com.landevel.youqu.activity.iyouqu.ShoppingActivity;
import com.landevel.youqu.fragment.iyouqu.YoudouExchangeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends YouquTestSupport {

    /** 优商城: the youdou tab lists goods, a type picked in the top-right list reloads it, a tap opens the goods. */
    @Test
    public void shopListsFiltersAndOpensGoods() {
        // The single type has label 数码 and value 3, and clicking its row later is expected to send
        // 3 as goodsType.
        answer("f/postbar/postbar/dictType", "{'status':'200','data':[{'label':'数码','value':'3'}]}");
        // The one goods item has goodsStatus '1', which the row is expected to render as 已上架.
        answer("f/goods/goodsInfo/list", "{'status':'200','data':{'lastPage':true,'list':[{'id':'g1','goodsName':'保温杯','goodsPrice':'500',"
                + "'goodsStatus':'1','transType':'0','goodsImg':'g.png'}]}}");
        ShoppingActivity a = open(ShoppingActivity.class, null);
        awaitRequest("f/postbar/postbar/dictType");
        // The list loads asynchronously, so the test waits until the fragment's recycler holds one
        // row before reading child 0.
        RecyclerView rv = awaitRows(fragment(a, YoudouExchangeFragment.class).getView().findViewById(R.id.recyclerView), 1);
        assertEquals("保温杯", text(rv.getChildAt(0), R.id.tv_gift_name));
        assertEquals("已上架", text(rv.getChildAt(0), R.id.tv_gift_statue));

        // The top-right icon opens a popup that lists the types from dictType.
        a.findViewById(R.id.iv_right).performClick();
        RecyclerView types = (RecyclerView) popup().findViewById(R.id.recyclerView);
        // The popup's recycler is laid out here so that getChildAt(0) returns a bound row.
        layout(types);
        assertEquals("数码", text(types.getChildAt(0), R.id.name));
        // The list request made at start is dropped, so the awaitRequest below only matches the
        // reload that the type click triggers.
        server().clearRequests();
        types.getChildAt(0).performClick();
        Map<String, String> sent = awaitRequest("f/goods/goodsInfo/list").params;
        // The reload is expected to carry the picked type value, transType 0 for this tab, and
        // pageNo reset to 1.
        assertEquals("3", sent.get("goodsType"));
        assertEquals("0", sent.get("transType"));
        assertEquals("1", sent.get("pageNo"));

        // rv is the list from before the filter, and its first row is still goods g1.
        rv.getChildAt(0).performClick();
        Intent detail = next(a, CommodityDetailActivity.class);
        assertEquals("g1", detail.getStringExtra("id"));
    }

    /** Goods detail shows name, price and stock, and its exchange button opens payment with price, id and currency. */
    @Test
    public void goodsDetailOpensPayment() {
        // Here goodsPrice is a number rather than a string, and the detail screen is expected to
        // pass it on as the int extra 500.
        answer("f/goods/goodsInfo/form", "{'status':'200','data':{'id':'g1','goodsName':'保温杯','goodsIntroduction':'保温12小时','goodsPrice':500,"
                + "'goodsCount':'20','exchangedCount':'7','transType':'1','pic1':'p1.jpg'}}");
        CommodityDetailActivity a = open(CommodityDetailActivity.class, extras("id", "g1"));
        // The form request answers asynchronously, so the test waits for the name to appear before
        // checking the other fields.
        await(() -> "保温杯".equals(text(a, R.id.tv_commodity_name)));
        assertEquals("g1", request("f/goods/goodsInfo/form").params.get("goodsId"));
        assertEquals("500", text(a, R.id.tv_price));
        assertEquals("20", text(a, R.id.tv_total_count));
        // The introduction is shown with the 商品详情: prefix added in front.
        assertEquals("商品详情:保温12小时", text(a, R.id.tv_commodity_desc));
        a.findViewById(R.id.btn_exchange).performClick();
        Intent pay = next(a, PayWayActivity.class);
        assertEquals(500, pay.getIntExtra("goodsPrice", 0));
        assertEquals("g1", pay.getStringExtra("goodsId"));
        // The type extra 1 corresponds to the goods' transType '1' in the form answer.
        assertEquals(1, pay.getIntExtra("type", -1));
    }

    /** Payment: the last address is filled in, the count stays within 1..5 and scales the price, missing fields are refused, the order is sent. */
    @Test
    public void payChecksCountAndAddress() {
        // The stored address is one underscore-joined string, and the screen is expected to split
        // it so that the province is 湖北 and the street is 珞瑜路1号.
        answer("f/goods/goodsInfo/findAddress", "{'status':'200','data':[{'name':'小明','telephone':'13800000000','address':'湖北_武汉_洪山_珞瑜路1号'}]}");
        // The trans answer is a failure status with a message, and the test expects that message
        // to be shown in a dialog rather than the order going through.
        answer("f/goods/goodsInfo/trans", "{'status':'500','message':'优豆不足'}");
        PayWayActivity a = open(PayWayActivity.class, extras("goodsPrice", 500, "goodsId", "g1", "type", 0));
        await(() -> "珞瑜路1号".equals(text(a, R.id.et_address)));
        assertEquals("湖北", text(a, R.id.et_province));
        assertEquals("500", text(a, R.id.tv_price));
        // The count starts at 1, so pressing minus leaves it at its lower bound of 1.
        a.findViewById(R.id.tv_minus).performClick();
        assertEquals("1", text(a, R.id.tv_count));
        // Six presses from 1 would reach 7, but the count is capped at 5, and the price shows 5 ×
        // 500 = 2500.
        for (int i = 0; i < 6; i++) a.findViewById(R.id.tv_add).performClick();
        assertEquals("5", text(a, R.id.tv_count));
        assertEquals("2500", text(a, R.id.tv_price));

        ((EditText) a.findViewById(R.id.et_city)).setText("");
        a.findViewById(R.id.btn_pay).performClick();
        assertEquals("姓名或手机号或地址不能为空", toast());
        ((EditText) a.findViewById(R.id.et_city)).setText("武汉");
        a.findViewById(R.id.btn_pay).performClick();
        Map<String, String> sent = awaitRequest("f/goods/goodsInfo/trans").params;
        assertEquals("5", sent.get("transCount"));
        assertEquals("湖北_武汉_洪山_珞瑜路1号", sent.get("receiveAddress"));
        // A count of exactly one shows that the refused first click sent nothing.
        assertEquals(1, count("f/goods/goodsInfo/trans"));
        // The failure dialog appears only after the async answer arrives, so the test waits until
        // it is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("优豆不足", text(d, R.id.tv_message));
    }
}
