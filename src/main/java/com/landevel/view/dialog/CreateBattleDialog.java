/*
 * Collects the settings for a new private match and passes them to the ButtonListener: a big
 * category, a small category within it, a reward of either gold or diamonds, and an optional
 * password. The big-category and reward lists get their adapters in setViews. The small-category
 * adapter is built on each arrow click from the current parentPos. The selections are tracked in
 * parentPos, boardId and the two select counts, and the create button checks them in order before
 * dismissing.
 */
package com.landevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevel.adapter.CreateBattleAdapter;
import com.landevel.adapter.CreateBattleAdapter2;
import com.landevel.bean.ExamBoardsBean;
import com.landevel.util.Util;
import com.landevel.youqu.R;

import java.util.ArrayList;
import java.util.List;

//创建私人赛dialog
public class CreateBattleDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.bigType)
    AutoCompleteTextView bigType;
    @BindView(R.id.bigType_rel)
    ImageView bigTypeRel;
    @BindView(R.id.smallType)
    AutoCompleteTextView smallType;
    @BindView(R.id.smallType_rel)
    ImageView smallTypeRel;
    @BindView(R.id.reward)
    AutoCompleteTextView reward;
    @BindView(R.id.reward_rel)
    ImageView rewardRel;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.create)
    TextView create;

    private Context context;
    private CreateBattleAdapter adapter1;
    private CreateBattleAdapter adapter2;
    private CreateBattleAdapter2 adapter3;
    private int goldCount;
    private int diamondCount;
    private ButtonListener listener;
    private List<ExamBoardsBean> examBoardsList;

    /**
     * Index into examBoardsList of the chosen big category. -1 means none is chosen, which keeps
     * the small-category arrow inactive.
     */
    private int parentPos = -1;
    /**
     * Id of the chosen small category. -1 means none, and create refuses to go on. It is reset
     * whenever a new big category is picked.
     */
    private int boardId = -1;
    private int selectGoldCount = 0;//选择的金币数
    private int selectDiamondCount = 0;//选择的钻石数

    public CreateBattleDialog(Context context, int goldCount, int diamondCount, List<ExamBoardsBean> examBoardsList, ButtonListener listener) {
        super(context);
        this.context = context;
        this.goldCount = goldCount;
        this.diamondCount = diamondCount;
        this.examBoardsList = examBoardsList;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_battle);
        // Binding must come before setViews, which dereferences the bound fields.
        ButterKnife.bind(this);

        setViews();
    }

    private void setViews() {
        bigTypeRel.setOnClickListener(this);
        smallTypeRel.setOnClickListener(this);
        rewardRel.setOnClickListener(this);
        create.setOnClickListener(this);

        // Only the big-category and reward fields get adapters here. The small-category field has
        // none until its arrow is clicked with a big category chosen.
        adapter1 = new CreateBattleAdapter(context, true, 0, examBoardsList);
        bigType.setAdapter(adapter1);

        // The reward list always has two entries, gold at position 0 and diamonds at 1, e.g.
        // "100金币" and "5钻石". The reward click handler relies on this order.
        List<String> data = new ArrayList<>();
        data.add(goldCount + "金币");
        data.add(diamondCount + "钻石");
        adapter3 = new CreateBattleAdapter2(context, data);
        reward.setAdapter(adapter3);

        bigType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a big category clears the small one and resets boardId to -1, so a small
                // category left over from the previous big one can't be submitted.
                parentPos = position;
                bigType.setText(examBoardsList.get(position).getBoardName());
                smallType.setText("");
                smallType.setHint("小类型");
                boardId = -1;
            }
        });

        smallType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the boardslist of the big category at parentPos, which is the
                // list adapter2 was built from.
                boardId = examBoardsList.get(parentPos).getBoardslist().get(position).getBoardId();
                smallType.setText(examBoardsList.get(parentPos).getBoardslist().get(position).getBoardName());
            }
        });

        reward.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one reward kind is kept: position 0 takes the full gold amount and zeroes
                // diamonds, and any other position does the reverse. With goldCount 100 and
                // diamondCount 5, picking the second entry gives 0 gold and 5 diamonds.
                if (position == 0) {
                    selectGoldCount = goldCount;
                    selectDiamondCount = 0;
                } else {
                    selectDiamondCount = diamondCount;
                    selectGoldCount = 0;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigType_rel://展开大类下拉列表
                bigType.showDropDown();
                break;
            case R.id.smallType_rel://展开小类下拉列表
                // The small-category list is rebuilt from parentPos on every click, so it follows
                // the current big category. With no big category chosen the click does nothing.
                if (parentPos >= 0) {
                    adapter2 = new CreateBattleAdapter(context, false, parentPos, examBoardsList);
                    smallType.setAdapter(adapter2);
                    smallType.showDropDown();
                }
                break;
            case R.id.reward_rel://展开奖励下拉列表
                reward.showDropDown();
                break;
            case R.id.create://创建
                // The checks run in order and stop at the first failure, which shows a snackbar
                // and keeps the dialog open.
                if (boardId < 0) {
                    Util.showSnackBar(context, create, "请选择类型");
                    break;
                }
                // Both counts stay zero until a reward is picked. If the picked amount is itself
                // 0, this check also fails.
                if (selectGoldCount == 0 && selectDiamondCount == 0) {
                    Util.showSnackBar(context, create, "请选择奖励");
                    break;
                }
                // An empty password is allowed and lengths 1 to 3 are rejected, while 4 or more
                // pass. So "12" fails and "12345" is accepted.
                if (password.getText().toString().length() > 0 && password.getText().toString().length() < 4) {
                    Util.showSnackBar(context, create, "请输入4位密码");
                    break;
                }
                // Dismisses first, then hands the listener the board id, exactly one nonzero
                // reward count and the raw password text.
                dismiss();
                listener.button(boardId, selectGoldCount, selectDiamondCount, password.getText().toString());
                break;
        }
    }

    public interface ButtonListener {
        void button(int boardId, int goldCount, int diamondCount, String password);
    }
}
