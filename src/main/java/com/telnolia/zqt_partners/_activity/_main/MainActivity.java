/*
 * Home screen after login: shows the partner's name, phone and balance, a grid of six feature
 * tiles, a recharge link and a hotline. MainPresenter does the work: it asks for camera, call or
 * storage permission and calls back openFeature or callHotline, and on every resume it loads
 * business info and calls back showBusinessInfo. The tile position decides the target, and the
 * first two tiles open only when the last loaded business info said "1" for is_open. Results from
 * the profile and settings screens update the name and phone texts.
 */
package com.telnolia.zqt_partners._activity._main;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._fillCard.FillCardActivity;
import com.telnolia.zqt_partners._activity._personData.PersonDataActivity;
import com.telnolia.zqt_partners._activity._qrcode.QRCodeActivity;
import com.telnolia.zqt_partners._activity._recharge.RechargeActivity;
import com.telnolia.zqt_partners._activity._record.TransactionRecordActivity;
import com.telnolia.zqt_partners._activity._setting.SettingActivity;
import com.telnolia.zqt_partners._activity._transfer.TransferActivity;
import com.telnolia.zqt_partners._base.BaseActivity;
import com.telnolia.zqt_partners._base.BaseRecyclerViewAdapter;
import com.telnolia.zqt_partners.model.BusinessInfo;
import com.telnolia.zqt_partners.util.DensityUtils;
import com.telnolia.zqt_partners.util.PermissionUtils;
import com.telnolia.zqt_partners.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        MainContract.MainView, BaseRecyclerViewAdapter.OnItemClickListener {

    private long lastBackPressTime;
    private MainPresenter presenter;
    private AlertDialog permissionDialog;

    /**
     * Null until showBusinessInfo first sets it; null or any value other than "1" blocks the first
     * two tiles.
     */
    private String isBusinessOpen;

    private AppCompatTextView nameText;
    private AppCompatTextView phoneText;
    private AppCompatTextView balanceText;

    private AppCompatTextView hotlineText;
    /**
     * Shown in the hotline text and used in the dial URI, so both stay in step.
     */
    private String hotlineNumber = "400-555-0100";

    /**
     * Indexed by tile position in the same order as MainAdapter's icons; onItemClick falls back to
     * it for positions without their own case.
     */
    private List<Class> featureActivities = new ArrayList<>();

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Filled first with six entries, one per tile.
        initFeatureList();

        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        balanceText = findViewById(R.id.tv_balance);

        findViewById(R.id.tv_recharge).setOnClickListener(this);

        hotlineText = findViewById(R.id.tv_consumer_hotline);
        hotlineText.setText("客服电话：" + hotlineNumber);
        hotlineText.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Three columns; the item decoration below spaces them by column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        MainAdapter adapter = new MainAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                                       View view,
                                       RecyclerView parent,
                                       RecyclerView.State state) {
                // Example: with a space of 6 dp, column 0 gets 12 dp on its right, column 1 gets 6
                // dp on each side and column 2 gets 12 dp on its left. Each column loses 12 dp, so
                // all three keep equal widths, and both gaps between columns are 18 dp.
                int space = DensityUtils.dp2px(MainActivity.this, 6.0F);
                // A view no longer in the adapter gives -1, and -1 % 3 is -1 in Java, so no case
                // matches and the offsets stay as given.
                int position = parent.getChildAdapterPosition(view);
                switch (position % 3) {
                    case 0:
                        outRect.set(0, 0, space * 2, 0);
                        break;
                    case 1:
                        outRect.set(space, 0, space, 0);
                        break;
                    case 2:
                        outRect.set(2 * space, 0, 0, 0);
                        break;
                }
            }
        });

        presenter = new MainPresenter(this);
        // Asked once per creation; granting starts a FileDownloader with this activity.
        presenter.requestStorageAndDownload(this);
    }

    private void initFeatureList() {
        featureActivities.add(QRCodeActivity.class);
        featureActivities.add(FillCardActivity.class);
        featureActivities.add(TransferActivity.class);
        featureActivities.add(TransactionRecordActivity.class);
        featureActivities.add(PersonDataActivity.class);
        featureActivities.add(SettingActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, so the balance and open flag are refreshed after
        // recharge or other screens; -1 is sent when no customer_id was cached.
        int customer_id = PreferenceUtil.getInt("customer_id", -1);
        presenter.loadBusinessInfo(customer_id);
        //从缓存当中取出当前用户的信息
        String name = PreferenceUtil.getString("name", "");
        String phone = PreferenceUtil.getString("phone", "");
        // Read again from preferences on every resume. onActivityResult runs just before onResume,
        // so this also replaces any text set there.
        nameText.setText(name);
        phoneText.setText(phone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                openActivity(RechargeActivity.class);
                break;
            case R.id.tv_consumer_hotline:
                // Dialling waits for the call-phone permission, and callHotline runs only when it
                // is granted.
                presenter.requestCallPermission(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                // Tiles 0 and 1 need both camera permission and the open flag; codes 3 and 4 come
                // back in openFeature as QRCodeActivity and FillCardActivity.
                if ("1".equals(isBusinessOpen)) {
                    presenter.requestCameraAndOpen(this, 3);
                } else {
                    showNoPermissionDialog();
                }
                break;
            case 1:
                if ("1".equals(isBusinessOpen)) {
                    presenter.requestCameraAndOpen(this, 4);
                } else {
                    showNoPermissionDialog();
                }
                break;
            case 2:
                // Tile 2 needs the camera but not the open flag; code 5 maps to TransferActivity.
                presenter.requestCameraAndOpen(this, 5);
                break;
            case 4:
                // Request codes 1 and 2 let onActivityResult tell the profile and settings results
                // apart.
                startActivityForResult(new Intent(this, PersonDataActivity.class), 1);
                break;
            case 5:
                startActivityForResult(new Intent(this, SettingActivity.class), 2);
                break;
            default:
                // With six tiles, only position 3 reaches here, opening featureActivities.get(3),
                // the transaction record screen.
                openActivity(featureActivities.get(position));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // All three MainPresenter requests use code 1 through PermissionUtils, which gets every
        // result before the default handling.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void openFeature(int feature) {
        // The codes are those passed to requestCameraAndOpen from onItemClick; any other value
        // does nothing.
        switch (feature) {
            case 4:
                openActivity(FillCardActivity.class);
                break;
            case 5:
                openActivity(TransferActivity.class);
                break;
            case 3:
                openActivity(QRCodeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void showBusinessInfo(BusinessInfo businessInfo) {
        BusinessInfo.BusinessPartner business_partner = businessInfo.getBusiness_partner();

        // A reply without business_partner leaves the balance text and the open flag as they were.
        if (business_partner != null) {
            isBusinessOpen = business_partner.getIs_open();
            String balance = business_partner.getMoney();
            // The balance is shown as the server's string, after a fixed currency character.
            balanceText.setText("余额：" + String.valueOf('\u00A5') + balance);
        }
    }

    @Override
    public void callHotline() {
        // ACTION_DIAL fills the dialer with the number, and the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + hotlineNumber);
        intent.setData(data);
        startActivity(intent);
    }

    private void showNoPermissionDialog() {
        // Built on first use and reused on later refusals.
        if (permissionDialog == null) {
            createNoPermissionDialog();
        }
        permissionDialog.show();
    }

    private void createNoPermissionDialog() {
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("您没有权限，暂时不可以使用该功能，请联系客服")
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Ignored when the screen was left without RESULT_OK or returned no data.
                if (data != null && resultCode == RESULT_OK) {
                    String name = data.getStringExtra("name");
                    nameText.setText(name);
                }
                break;
            case 2:
                if (data != null && resultCode == RESULT_OK) {
                    String newPhone = data.getStringExtra("newPhone");
                    phoneText.setText(newPhone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: since lastBackPressTime starts at 0, the first press shows the hint. A
            // second press within 2000 ms passes to the default Back handling, unlike
            // LoginActivity, which moves the task to the background.
            if (System.currentTimeMillis() - lastBackPressTime <= 2000)
                return super.onKeyDown(keyCode, e);
            // 当前按下的时间与上次按下时间比较，如果时间差大于 2 秒则提示再按一次退出程序
            lastBackPressTime = System.currentTimeMillis();
            showToast("再按一次退出");
            return true;
        }
        return super.onKeyDown(keyCode, e);
    }
}
