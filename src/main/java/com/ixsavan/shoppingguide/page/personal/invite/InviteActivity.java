/*
 * Shows invite posters in a snapping, scaling horizontal carousel together with the user's invite
 * code. It also lets the user copy that code, or capture the invite card as a bitmap to share or
 * save. initViews builds the carousel and asks the presenter to load data, and results come back
 * through showPoster or showError. showPoster stores inviteCode and downloadAddress, which
 * loadPoster reads each time a page is selected to refresh the large poster image and a QR code of
 * the download address. Sharing runs in this order: storage permission request, then card capture
 * on a background thread, then the share dialog or a direct save.
 */
package com.ixsavan.shoppingguide.page.personal.invite;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixsavan.shoppingguide.config.AppConfig;
import com.ixsavan.shoppingguide.page.personal.invite.adapter.InviteAdapter;
import com.ixsavan.shoppingguide.page.personal.invite.contract.InviteContract;
import com.ixsavan.shoppingguide.page.personal.invite.presenter.InvitePresenter;
import com.ixsavan.shoppingguide.util.common.ClipboardUtil;
import com.ixsavan.shoppingguide.util.common.DensityUtil;
import com.ixsavan.shoppingguide.widget.dialog.CommonShareDialogFragment;
import com.ixsavan.shoppingguide.widget.toast.ToastUtil;
import com.dtk.lib_base.entity.InvitePosterEntity;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utils.BitmapUtil;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.topbar.QMUITopBar;
import com.leochuan.CenterSnapHelper;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umcrash.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class InviteActivity extends BaseMvpActivity implements
        InviteContract.IView {

    /**
     * Null until showPoster sets it; while it is empty, copyCode does nothing and loadPoster
     * leaves tv_code unchanged.
     */
    private String inviteCode;

    @Bind(com.dataoke.shoppingguide.app1164747.R.id.qr_img)
    AppCompatImageView qr_img;
    @Bind(com.dataoke.shoppingguide.app1164747.R.id.recycerview)
    RecyclerView recycerview;
    @Bind(com.dataoke.shoppingguide.app1164747.R.id.top_bar)
    QMUITopBar topBar;
    @Bind(com.dataoke.shoppingguide.app1164747.R.id.tv_invite_code)
    AppCompatTextView tv_invite_code;

    @Bind(com.dataoke.shoppingguide.app1164747.R.id.load_status_view)
    LoadStatusView load_status_view;
    @Bind(com.dataoke.shoppingguide.app1164747.R.id.tv_code)
    AppCompatTextView tv_code;
    /**
     * Unlike the other bindings, this id comes from the imported com.umeng.umcrash R class.
     */
    @Bind(R.id.image)
    ImageView image;
    /**
     * Created empty in initViews and filled by showPoster; getItem(pos) yields the poster URL that
     * loadPoster loads.
     */
    private InviteAdapter posterAdapter;
    @Bind(com.dataoke.shoppingguide.app1164747.R.id.card_invite)
    CardView layout_invite;
    /**
     * Set by showPoster and passed to every loadPoster call, which encodes it into the QR image.
     */
    private String downloadAddress;
    @Bind(com.dataoke.shoppingguide.app1164747.R.id.layout_action)
    LinearLayout layout_action;
    @Bind(com.dataoke.shoppingguide.app1164747.R.id.tv_share)
    AppCompatTextView tv_share;

    @Override
    protected int getLayoutId() {
        return com.dataoke.shoppingguide.app1164747.R.layout.activity_invite;
    }

    /**
     * Returns an explicit intent with no extras; the caller must start it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, InviteActivity.class);
    }

    @OnClick(com.dataoke.shoppingguide.app1164747.R.id.tv_share)
    void share() {
        // Sharing must first get storage permissions before the card can be captured and saved.
        checkPermissionAndShare();
    }

    @OnClick({com.dataoke.shoppingguide.app1164747.R.id.tv_copy, com.dataoke.shoppingguide.app1164747.R.id.tv_copy1})
    void copyCode() {
        // The copy buttons do nothing until showPoster has delivered a non-empty code.
        if (!TextUtils.isEmpty(inviteCode)) {
            ToastUtil.show("");
            ClipboardUtil.copyText(inviteCode);
        }
    }

    /**
     * createPresenter delegates here, and the casts in initViews and showError rely on the result
     * being an InvitePresenter.
     */
    protected InvitePresenter newPresenter() {
        return new InvitePresenter();
    }

    @Override
    protected void initViews() {
        topBar.getBackButton().setOnClickListener(view -> finish());
        topBar.setTitle("");
        topBar.setBackgroundColor(Color.TRANSPARENT);

        // The adapter starts with no data; showPoster supplies the list later.
        posterAdapter = new InviteAdapter(null);
        // The action bar stays hidden until showPoster receives at least one poster.
        layout_action.setVisibility(View.GONE);
        // The 5 dp item spacing is converted to pixels for the layout manager.
        ScaleLayoutManager layoutManager = new ScaleLayoutManager(this, DensityUtil.dp2px(5.0));
        layoutManager.j(true);
        layoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Every page change reloads the large poster and the QR code for the newly
                // centered item, using the download address stored by showPoster.
                loadPoster(posterAdapter.getItem(pos), downloadAddress);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        layoutManager.d(true);
        recycerview.setLayoutManager(layoutManager);
        recycerview.setAdapter(posterAdapter);
        // The snap helper settles the nearest item in the center after a fling, so scrolling
        // behaves like paging.
        new CenterSnapHelper().attachToRecyclerView(recycerview);


        // Loading is shown before the request; showPoster or showError replaces it. The
        // application context is passed so the request holds no reference to this activity.
        load_status_view.showLoading();
        ((InvitePresenter) getPresenter()).loadInvitePoster(getApplicationContext());
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showPoster(InvitePosterEntity entity) {
        // Content is shown even for a null entity, which leaves an empty carousel and a hidden
        // action bar.
        load_status_view.showContent();
        if (entity != null) {

            // The code and address are stored before loadPoster runs below, because it reads
            // inviteCode to fill tv_code.
            inviteCode = entity.getInviteCode();
            tv_invite_code.setText(entity.getInviteCode());
            downloadAddress = entity.getDownloadAddress();
            posterAdapter.setShareInfo(entity.getDownloadAddress(), entity.getInviteCode());
            posterAdapter.setNewData(entity.getPosterList());
            // A null list leaves the action bar as it was, an empty list hides it, and a non-empty
            // list shows it and loads item 0 directly; for example, three posters show the bar and
            // render the first poster.
            if (entity.getPosterList() != null && entity.getPosterList()
                    .size() == 0) {
                //没有海报，隐藏操作栏
                layout_action.setVisibility(View.GONE);
            } else if (entity.getPosterList() != null && entity.getPosterList()
                    .size() > 0) {
                layout_action.setVisibility(View.VISIBLE);
                loadPoster(entity.getPosterList()
                        .get(0), downloadAddress);

            }
        }
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
        // The retry listener repeats the same loadInvitePoster call that initViews made.
        load_status_view.showError();
        load_status_view.setRetryClickListener(view -> ((InvitePresenter) getPresenter())
                .loadInvitePoster(getApplicationContext()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI must receive the results of the share apps it launched for its callbacks to
        // fire.
        UMShareAPI.get(this)
                .onActivityResult(requestCode, resultCode, data);
    }

    private void checkPermissionAndShare() {
        // RxPermissions emits true only when both permissions are granted; otherwise a toast is
        // shown and nothing is captured.
        addDisposable(
                new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                captureInvitePoster();
                            } else {
                                ToastUtil.show("");
                            }
                        }));
    }

    private void captureInvitePoster() {
        // The invite card, which holds the poster, code and QR image, is rendered to a bitmap on
        // the io scheduler and delivered on the main thread.
        addDisposable(
                Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        emitter.onNext(BitmapUtil.viewToBitmap(layout_invite));
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((bmp) -> {
                            // If sharing is enabled, the bitmap goes to the share dialog;
                            // otherwise it is saved straight away as dtk_invite_ plus the current
                            // millisecond time plus .jpg.
                            if (AppConfig.getInstance()
                                    .isShareEnabled()) {
                                showShareDialog(bmp);
                            } else {
                                BitmapUtil.saveBitmap(InviteActivity.this, bmp, 100, "dtk_invite_" + System.currentTimeMillis() + ".jpg");
                            }
                        }, (t) -> {

                        }));

    }

    private void showShareDialog(Bitmap bitmap) {
        CommonShareDialogFragment fragment = CommonShareDialogFragment.newInstance();
        Bundle args = new Bundle();
        // The arguments hide the dialog's copy item and show its save item.
        args.putBoolean("showcopy", false);
        args.putBoolean("showsave", true);
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "CommonShareDialogFragment");
        fragment.setOnShareItemClickListener(shareType -> {
            // 8: 保存图片
            if (shareType == 8) {
                BitmapUtil.saveBitmap(InviteActivity.this, bitmap, 100, "dtk_invite_" + System.currentTimeMillis() + ".jpg");
                fragment.dismiss();
            } else {

                // The share listener's callbacks are all empty, so the outcome of a share is
                // ignored here.
                com.dtk.share.ShareManager.getInstance()
                        .shareImage(this,
                                toSharePlatform(shareType), bitmap, "", new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {

                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {

                                    }
                                });
            }
        });
    }

    // 将分享菜单项类型转换为分享平台编号
    private int toSharePlatform(int menuItemType) {
        // Maps 1 to 3, 3 to 4 and 7 to 2; any other type, for example 5, becomes 1.
        switch (menuItemType) {
            case 1:
                return 3;
            case 3:
                return 4;
            case 7:
                return 2;
            default:
                return 1;
        }
    }


    protected void loadPoster(String posterUrl, String downloadUrl) {
        // image is null after unbind, so a late page-change callback does nothing.
        if (image != null) {
            // Glide is given the application context, so the load is not tied to this activity's
            // lifecycle.
            Glide.with(getApplicationContext()).load(posterUrl).into(image);
            if (!TextUtils.isEmpty(inviteCode)) {
                tv_code.setText(String.format("", inviteCode));
            }
            if (!TextUtils.isEmpty(downloadUrl)) {
                // The QR bitmap is built on a new thread from downloadUrl; a null result is
                // skipped.
                Observable.fromCallable(() -> com.ixsavan.shoppingguide.util.qrcode.QrCodeUtil.createQrCode(downloadUrl)).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            if (bitmap != null) {
                                // The bitmap is compressed to PNG bytes, for which the quality
                                // value has no effect, and Glide then loads those bytes into
                                // qr_img.
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] byteArray = baos.toByteArray();
                                Glide.with(context).load(byteArray).into(qr_img);
                                baos.close();
                            }
                        });
            }
        }
    }
}
