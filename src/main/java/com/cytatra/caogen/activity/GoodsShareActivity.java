/*
 * Builds a share screen for one goods item and sends its pictures or its text to WeChat through
 * the Umeng share API. The goods id from the Intent is encrypted and requested through the
 * Retrofit ApiService, and RequestCallBackApi reports back through this activity's IRequestView
 * methods. On a successful reply, onSuccess lays out the pictures as a row of single-choice
 * checkboxes, shows the tpwd text and wires the copy and share buttons. Sharing depends on
 * selectedPosition: with no picture picked only the text is shared. Otherwise the picture is
 * shared first and, once that reports a result, the text follows after a delay.
 */
package com.cytatra.caogen.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.GoodsShareBean;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.http.view.IRequestView;
import com.cytatra.caogen.http.view.RequestCallBackApi;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.RSAEncrypt;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class GoodsShareActivity extends BaseActivity implements IRequestView<GoodsShareBean>{

    private ImageButton  backBtn;
    private TextView titleText;

    private HorizontalScrollView horizontalScrollView;
    private LinearLayout hsvLL;
    private TextView contentTV,copyTV,shareTV;

    /**
     * Retrofit proxy built from the shared XCRRestProvider instance when the activity object is
     * constructed.
     */
    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);

    private String goodId;


    /**
     * Checkboxes in the order the pictures were added; each one's view id is set to its index,
     * which lets the listener compare ids with list positions.
     */
    List<CheckBox> radioButtons = new ArrayList<CheckBox>();// 定义按钮数组
    /**
     * -1 means no picture has been checked yet.
     */
    private int selectedPosition = -1;
    /**
     * Filled by onSuccess and read later by the copy button, both share paths and the delayed text
     * share.
     */
    String tpwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_share);
        goodId = getIntent().getStringExtra("id");
        initView();
        loadDatas();
    }

    /**
     * The id's bytes are encrypted with RSAEncrypt before being sent under the key "id". Passing
     * this activity to RequestCallBackApi routes the result to onSuccess or onFailure below.
     */
    private void  loadDatas(){
        Map<String, Object> map = new HashMap<>();
        map.put("id",RSAEncrypt.encrypt(String.valueOf(goodId).getBytes()));
        Call<GoodsShareBean> call = apiService.getGoodsShare(map);
        call.enqueue(new RequestCallBackApi<GoodsShareBean>(this));
    }

    /**
     * Listeners for the copy and share buttons are not set here; they are attached only in
     * onSuccess, so those buttons do nothing until a successful reply.
     */
    @Override
    protected void initView(){
        titleText =  (TextView) findViewById(R.id.titleText);
        titleText.setText("创建分享");
        backBtn = (ImageButton)findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.goodsShare_hsv);
        hsvLL = (LinearLayout) findViewById(R.id.goodsShare_hsvLL);
        contentTV =  (TextView) findViewById(R.id.goodsShare_contentTV);
        copyTV =  (TextView) findViewById(R.id.goodsShare_copyTV);
        shareTV =  (TextView) findViewById(R.id.addReceiver_saveTV);
    }

    /**
     * Appends one item per URL to hsvLL without removing earlier children. Each item's checkbox is
     * added to radioButtons and given the id i, its position in horListDatas.
     */
    public void  loadHorView(List<String> horListDatas){
        for(int i=0;i<horListDatas.size();i++){
            final String data = horListDatas.get(i);
            View view  = View.inflate(this,R.layout.item_goods_share,null);
            ImageView imgIV  = (ImageView) view.findViewById(R.id.itemGoodsShare_imgIV);
            CheckBox selectIV = (CheckBox) view.findViewById(R.id.itemGoodsShare_selectIV);
            radioButtons.add(selectIV);
            selectIV.setButtonDrawable(R.drawable.goods_share_selector);
            selectIV.setId(i);
            // Picasso loads the picture into the item asynchronously, so the item is in the row
            // before its image arrives.
            Picasso.with(this).load(data).into(imgIV);

            selectIV.setOnCheckedChangeListener(new CompoundButton.
                    OnCheckedChangeListener() { // 绑定按钮侦听器
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {

                    // Lets the checkboxes behave like a radio group: checking one unchecks all the
                    // others. Unchecking the current box leaves selectedPosition set, so a
                    // deselected picture is still shared.
                    if (isChecked) { // 有按钮选中
                        selectedPosition = buttonView.getId();

                        // Setting the other boxes to false fires this listener again with
                        // isChecked false, which does nothing, and re-checking the selected box
                        // changes nothing, so the loop does not recurse. Example: box 0 is checked
                        // and the user checks box 2; selectedPosition becomes 2, box 0 is cleared
                        // and box 2 stays checked.
                        for (int i = 0; i < radioButtons.size(); i++) {
                            CheckBox rb = radioButtons.get(i);

                            if (i == selectedPosition) { // 判断被选中项来遍历
                                rb.setChecked(true);



                            } else {

                                rb.setChecked(false);
                            }
                        }
                    }
                }
            });

            hsvLL.addView(view);
        }

    }

    @Override
    public void beforeRequest() {

    }

    @Override
    public void afterRequest() {

    }

    @Override
    public void onSuccess(final GoodsShareBean goodsShareBean) {
        // Only a "success" status builds the picture row and attaches the copy and share
        // listeners, which capture picDatas from this reply.
        if (goodsShareBean.getStatus().equals("success")){
            final List<String> picDatas = goodsShareBean.getData().getPics();
            loadHorView(picDatas);
            tpwd = goodsShareBean.getData().getTpwd();
            contentTV.setText(tpwd);
            copyTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cm = (ClipboardManager) getSystemService( Context.CLIPBOARD_SERVICE);
                    // Replaces the clipboard content with the plain tpwd text.
                    cm.setText(tpwd);
                    Toast.makeText(GoodsShareActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                }
            });

            shareTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No picture chosen: share the text alone and report through
                    // umTextShareListener.
                    if(selectedPosition == -1){
                        new ShareAction(GoodsShareActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withText(tpwd)
                                .setCallback(umTextShareListener)
                                .share();
                    }else{
                        // selectedPosition indexes picDatas because the checkbox ids were assigned
                        // in the same order as the loaded list.
                        String pic = picDatas.get(selectedPosition);

                        UMImage thumb = new UMImage(GoodsShareActivity.this, pic);

                        // The image share reports through umShareListener, whose onResult starts
                        // the separate text share.
                        new ShareAction(GoodsShareActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(thumb)

                                .setCallback(umShareListener)
                                .share();
                    }
                }
            });
        }else{
            // The null check comes first so a reply without a message is ignored. Only the exact
            // message "未授权" logs the user out; other failures show nothing.
            if (goodsShareBean.getMessage()!= null&&goodsShareBean.getMessage().equals("未授权")){
                LogoutUtils.logout(this);

            }
        }
    }

    /**
     * Request failures are not shown to the user.
     */
    @Override
    public void onFailure(String errorMsg) {

    }

    /**
     * Listener for the picture share. On a result it shows a toast, then schedules the text share
     * 3000 ms later through a Handler created in this callback. Sharing one picture therefore
     * leads to two WeChat shares in sequence.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(GoodsShareActivity.this,"分享文本",Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    //execute the task
                    new ShareAction(GoodsShareActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withText(tpwd)
                            .setCallback(umTextShareListener)
                            .share();
                }
            }, 3000);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If t.getMessage() is null, string concatenation makes the toast end with "null".
            Toast.makeText(GoodsShareActivity.this,"分享失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GoodsShareActivity.this,"分享取消了",Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Listener for text shares, both direct and delayed; it ends the chain and only reports the
     * outcome.
     */
    private UMShareListener umTextShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(GoodsShareActivity.this,"分享成功了",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GoodsShareActivity.this,"分享失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GoodsShareActivity.this,"分享取消了",Toast.LENGTH_LONG).show();
        }
    };
}
