/*
 * Shows the project confirmation screen as a menu of five rows, each opening its own detail
 * activity. setOnClickListener registers this activity as the listener for every row, and onClick
 * chooses the target activity from the clicked view's id. No data is loaded and no extras are
 * passed.
 */
package com.landevel.youqu.zcgl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;

/**
 * 工程
 */
public class ProjectActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_contract_name;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
    }

    @Override
    protected void findViewById() {
        tv_contract_name = (TextView) findViewById(R.id.tv_contract_name);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setData() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText(R.string.project_confirm);
    }

    @Override
    protected void setOnClickListener() {
        // Each of these row ids needs a matching case in onClick; a row registered here without a
        // case does nothing when tapped.
        findViewById(R.id.rl_contract_name).setOnClickListener(this);
        findViewById(R.id.rl_design).setOnClickListener(this);
        findViewById(R.id.rl_project_doing).setOnClickListener(this);
        findViewById(R.id.rl_material_and_equipment).setOnClickListener(this);
        findViewById(R.id.rl_cost).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts its activity with an explicit intent that carries no extras.
        switch (v.getId()) {
            case R.id.rl_contract_name:
                startActivity(new Intent(this, ContractDetailActivity.class));
                break;
            case R.id.rl_design:
                startActivity(new Intent(this, DesignDetailActivity.class));
                break;
            case R.id.rl_project_doing:
                startActivity(new Intent(this, ProjectDoingActivity.class));
                break;
            case R.id.rl_material_and_equipment:
                startActivity(new Intent(this, MaterialAndEquipmentActivity.class));
                break;
            case R.id.rl_cost:
                startActivity(new Intent(this, ProjectCostActivity.class));
                break;
        }
    }
}
