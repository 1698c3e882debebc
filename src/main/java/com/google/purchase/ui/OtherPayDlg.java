/*
 * Builds a payment dialog entirely in code and moves between its pages by handing a freshly built
 * view tree to setContentView. show() picks the first page from the order (none, SMS-flagged or
 * not) and from the SIM state. Every page builder replaces the shared contentLayout and scrollView
 * fields and wraps its rows in a ScrollView that is 95% of the screen width. Back buttons send
 * message what 2 with the order to callbackHandler and then dismiss. Confirm handlers pass the
 * order to Purchase, UpPay, YeePay or CmgbPay. The static sCurrentDialog and mHandlerDlg let the
 * SMS-code request result re-enter the dialog that is currently open.
 */
package com.google.purchase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.dmservice.Util;
import com.google.purchase.OrderInfo;
import com.google.purchase.Purchase;
import com.google.purchase.PurchaseProxy;
import com.google.purchase.cmgbpay.CmgbPay;
import com.google.purchase.uppay.UpPay;
import com.google.purchase.yeepay.YeePay;
import com.google.purchase.yeepay.YeePayConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Dialog that is never inflated from XML; every page and widget is built here, and the fields
 * below carry state between a page builder and the click handlers it installs.
 */
public class OtherPayDlg extends Dialog {
	/**
	 * The static handler reaches the open dialog through this reference. Only one dialog is
	 * tracked at a time: the constructor overwrites it and dismiss clears it.
	 */
	private static OtherPayDlg sCurrentDialog = null;

	/**
	 * Log tag for the order-queue count message in createOrderListPage.
	 */
	private final String TAG = "PurchaseDialog";
	/**
	 * Used for every view constructor and asset read; click handlers cast it to Activity, so it
	 * must be an Activity for those payment calls to work.
	 */
	private Context context;
	private Handler callbackHandler;
	/**
	 * Root of the current page's rows. Page-switch handlers call removeAllViews on it before a
	 * builder assigns a new LinearLayout here.
	 */
	private LinearLayout contentLayout;
	/**
	 * A null value makes show() open the order-list page, which may fill it from the queue.
	 * orderItemClickListener replaces it with the tapped SMS order, and createAliPayPage changes
	 * its price.
	 */
	private OrderInfo orderInfo; // 当前订单
	/**
	 * The image drawables below are loaded once by loadDrawables from the constructor; a field
	 * stays null when its asset cannot be read, and the views then get a null background or image.
	 */
	private Drawable confirmButtonDrawable;
	private Drawable confirmButtonPressedDrawable;
	private Drawable titleBackground;
	private Drawable titleBackground2;
	private Drawable payTypeNormalDrawable;
	private Drawable payTypePressedDrawable;
	private Drawable pageBackground;
	private Bitmap backButtonPressedBitmap;
	private Bitmap smallLogoBitmap;
	/**
	 * Set by getRCardInfo each time a recharge-card page is built, and read when that page's
	 * confirm button is pressed.
	 */
	private EditText cardNumInput;
	private EditText cardPwdInput;
	
	/**
	 * Captured on the phone-verify page when a code is requested, then reused by the SMS-code
	 * page's confirm handler, which only reads this field.
	 */
	private String phoneNumber="";//手机号码
	/**
	 * Set by getMobileInfo; read by the verify page's get-code handler.
	 */
	private EditText mobileInput;
	/**
	 * The three sign-code widgets are assigned by getSignCode. The refresh listener and the
	 * createSignCodePage confirm handler use them.
	 */
	private ImageView signCodeImage;
	private TextView signCodeErrorView;
	private EditText signCodeEditText;
	/**
	 * Last text read from signCodeInput on the SMS-code page; an empty value stops the confirm
	 * handler from paying.
	 */
	private String signCode = "";
	/**
	 * Chosen top-up amount in yuan, as text. A page that shows a spinner sets it to "50", and
	 * AmountSelectedListener updates it. The Alipay confirm handler parses it, and the recharge
	 * confirm handler copies it into YeePayConfig.
	 */
	private String amount;
	/**
	 * Written by createRechargeCardPage; the confirm handler maps 1, 2 and 3 to a YeePayConfig
	 * card type.
	 */
	private int payChannel = 0;//1 移动，2电信，3 联通

	/**
	 * Root view of the page most recently built; every page builder replaces it.
	 */
	private ScrollView scrollView;
	
	/**
	 * The array AmountSelectedListener indexes. getRCardInfo and getAliPayInfo replace it with the
	 * list their spinner shows, so a position always maps into the array on screen.
	 */
	String [] amountOptions = {"10", "20","30","50","100","300","500"};
	
	/**
	 * Fallback text for the tips row when an order gives no tips, and the fixed tips text on the
	 * SMS-confirm and pay-mode pages.
	 */
	private String serviceInfo = "客服电话：010-00000000\n客服QQ：10000";
	
	//消息处理者
		public static Handler mHandlerDlg = new Handler() 
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Only what 9 is handled; any other message is ignored.
				switch(msg.what)
				{
				case 9:
					// arg1 of 0 or more counts as success and switches to the SMS-code page; -1 or
					// lower dismisses the dialog with a failure message of the same what.
					if (msg.arg1 > -1)
					{
						//移动验证码请求成功
						sCurrentDialog.showCMGameBaseSignCode();
					}
					else
					{
						//移动验证码请求不成功，取消支付
						sCurrentDialog.sendMessageAndDismiss(9);
					}
					break;
				}
			}

		};
	
	/**
	 * Stores the caller's handler and order, makes this the current dialog for mHandlerDlg, and
	 * loads the images that the page builders read. It must run before show() because the pages
	 * use those drawables.
	 */
	public OtherPayDlg(Context context, Handler callbackHandler,OrderInfo orderInfo){
		super(context);
		// requestFeature must come before any content is set on the window, so it runs here before
		// show() calls setContentView.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		this.callbackHandler = callbackHandler;
		this.orderInfo = orderInfo; 
		sCurrentDialog = this;
		loadDrawables();
	}

	//商标图片
	public View getLogoImage(Context context){
		// Header band placed first on every page: titleBackground across the full width with the
		// logo1 image pinned to the right edge and centred vertically.
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(p1);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView image =  new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		image.setLayoutParams(p);
		image.setImageBitmap(ImageTools.readImageFile(context, "qpay/image/vertical/logo1.png"));
		layout.setBackgroundDrawable(titleBackground);
		
		image.setPadding(0, 0, 10, 0);
		layout.addView(image, p);
		return layout;

	}
	
	//底部其他支付入口
	public View getFingerPrint(Context context){
		// Bottom row with the logo3 image and an "other payment" label. The AliPay, CaiFuTong and
		// recharge-card pages use it to return to the pay-mode page.
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(p1);
		layout.setPadding(0, 0, 0, 10);
		LinearLayout subLayout = new LinearLayout(context);
		LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		sp.bottomMargin = 5;
		subLayout.setOrientation(LinearLayout.HORIZONTAL);
		subLayout.setLayoutParams(sp);
		subLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		ImageView fingerprint = new ImageView(context);
		Bitmap bm = ImageTools.readImageFile(context, "qpay/image/vertical/logo3.png");
		// If the asset is missing, the image view stays empty but still takes clicks.
		if(bm != null){
			fingerprint.setImageBitmap(bm);
		}
		
		// One listener serves both the image and the label, so a tap on either one reaches the
		// same page.
		final View.OnClickListener onClickHandler = new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Old rows are detached before createMobilePage replaces contentLayout.
				// createMobilePage reads orderInfo, which every page that shows this footer
				// already needs.
				contentLayout.removeAllViews();
				View contentView = createMobilePage();
				setContentView(contentView);
			}
		};
		
		fingerprint.setOnClickListener(onClickHandler);
		
		subLayout.addView(fingerprint);
		
		TextView text = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		lp.leftMargin = 5;
		lp.gravity = Gravity.CENTER;
		text.setGravity(Gravity.BOTTOM);
		text.setTextColor(Color.BLACK);
		text.setLayoutParams(lp);
		text.setText("其他支付");
		subLayout.addView(text);
		text.setOnClickListener(onClickHandler);
		
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(subLayout,p);
		
		return layout;
	}
	
	
	//底部版权信息
	public View getFingerPrintOther(Context context){
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layout.setLayoutParams(p1);
		layout.setPadding(0, 0, 0, 10);
		LinearLayout subLayout = new LinearLayout(context);
		LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		sp.bottomMargin = 5;
		subLayout.setOrientation(LinearLayout.HORIZONTAL);
		subLayout.setLayoutParams(sp);
		subLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		ImageView fingerprint = new ImageView(context);
		Bitmap bm = ImageTools.readImageFile(context, "qpay/image/vertical/logo3.png");
		if(bm != null){
			fingerprint.setImageBitmap(bm);
		}
		
		subLayout.addView(fingerprint);
	
		TextView text = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		lp.leftMargin = 5;
		lp.gravity = Gravity.CENTER;
		text.setGravity(Gravity.BOTTOM);
		text.setTextColor(Color.BLACK);
		text.setLayoutParams(lp);
		text.setText("版权所有");
		subLayout.addView(text);
		
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(subLayout,p);
		
		return layout;
	}
	
	//确认支付按钮
	public View getConfirmButton(Button confirmButton,android.view.View.OnClickListener onClickConfirmButton,String btnText){
		// Wraps a button the caller created and still holds in a vertical row with 10 px side and
		// top margins. The button gets the confirm images, white 20 dp text and the caller's click
		// listener.
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		p.leftMargin = 10;
		p.rightMargin = 10;
		p.topMargin = 10;
		layout.setOrientation(LinearLayout.VERTICAL);		
		p.gravity = Gravity.CENTER_HORIZONTAL;
		layout.setLayoutParams(p);
		
		confirmButton.setGravity(Gravity.CENTER);
		// Swaps the background on touch: pressed on ACTION_DOWN, normal on every other action,
		// including MOVE and UP.
		confirmButton.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundDrawable(confirmButtonPressedDrawable);
				}
				else{
					v.setBackgroundDrawable(confirmButtonDrawable);
				}
				// Returning false leaves the event unconsumed, so the button's normal click
				// handling still runs and onClickConfirmButton fires.
				return false;
			}
			
		});
		
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bp.gravity = Gravity.CENTER_HORIZONTAL;
		confirmButton.setPadding(0, 8, 0, 12);
		confirmButton.setText(btnText);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setLayoutParams(bp);
		// The image may be null if button1_Confirm.png could not be read.
		confirmButton.setBackgroundDrawable(confirmButtonDrawable);
		confirmButton.setOnClickListener(onClickConfirmButton);
		layout.addView(confirmButton);
		return layout;
	}
	
	/**
	 * Each field is filled only while it is null, so a second call would not reload assets. Most
	 * image assets are checked for null before they are wrapped in a BitmapDrawable.
	 */
	private void loadDrawables(){
		if(titleBackground == null){
			// Unlike the other image fields, this one is wrapped without a null check on the
			// bitmap.
			titleBackground = new BitmapDrawable(ImageTools.readImageFile(this.context, "qpay/image/vertical/title1_bg.png"));
		}

		if(confirmButtonDrawable == null){
			Bitmap bitmap = ImageTools.readImageFile(this.context, "qpay/image/vertical/button1_Confirm.png");
			if(bitmap != null){
				confirmButtonDrawable = new BitmapDrawable(bitmap);
			}
		}
		
		if(confirmButtonPressedDrawable == null){
			Bitmap bitmap = ImageTools.readImageFile(this.context, "qpay/image/vertical/button1_Confirm_Press.png");
			if(bitmap != null){
				confirmButtonPressedDrawable = new BitmapDrawable(bitmap);
			}
		}

		// Kept as a raw Bitmap because getBackButton puts it in an ImageView rather than using it
		// as a background.
		if(backButtonPressedBitmap == null){
			backButtonPressedBitmap = ImageTools.readImageFile(this.context, "qpay/image/vertical/button_back_Press.png");
		}

		if(titleBackground2 == null){
			Bitmap bitmap = ImageTools.readImageFile(this.context, "qpay/image/vertical/title2_bg.png");
			if(bitmap != null){
				titleBackground2 = new BitmapDrawable(bitmap);
			}
		}
		
		if(smallLogoBitmap == null){
			smallLogoBitmap = ImageTools.readImageFile(this.context, "qpay/image/vertical/logo2.png");
		}
		
		if(pageBackground == null){
			Bitmap bitmap = ImageTools.readImageFile(this.context, "qpay/image/vertical/bg.png");
			if(bitmap != null){
				pageBackground = new BitmapDrawable(bitmap);
			}
		}

		// The pay-type button frames are drawn in code instead of read from assets. Normal runs
		// from near-white down to light grey.
		if(payTypeNormalDrawable == null){
			Bitmap bitmap = createGradientBitmap("#fbfbfb","#eaeaea","#d9d9d9");
			if(bitmap != null){
				payTypeNormalDrawable = new BitmapDrawable(bitmap);
			}
		}
	
		if(payTypePressedDrawable == null){
			// The pressed frame uses the same gradient shifted darker, starting where the normal
			// one ends.
			Bitmap bitmap = createGradientBitmap("#d9d9d9","#d1cfcf","#c7c7c7");
			if(bitmap != null){
				payTypePressedDrawable = new BitmapDrawable(bitmap);
			}
		}
	}
	/**
	 * 返回按钮
	 */
	public View getBackButton(Context context,String title,android.view.View.OnClickListener onClickBackButton){
		// Secondary title bar on titleBackground2. The back image sits at the left and is the only
		// clickable part; createTitleBar's logo and title are centred in the parent.
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setPadding(0, 10, 0, 10);
		layout.setLayoutParams(p);
		layout.setBackgroundDrawable(titleBackground2);
		ImageView imageQBack = new ImageView(context);
		RelativeLayout.LayoutParams Qp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
		Qp.addRule(RelativeLayout.CENTER_VERTICAL);
		imageQBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageQBack.setBackgroundColor(Color.TRANSPARENT);
		// The back arrow always shows the pressed-state bitmap; there is no separate normal image.
		imageQBack.setImageBitmap(backButtonPressedBitmap);
		imageQBack.setPadding(5, 0, 0, 0);
		imageQBack.setOnClickListener(onClickBackButton);
		layout.addView(imageQBack,Qp);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// Title view is built after the back image so that it is drawn above it in the
		// RelativeLayout.
		View titleView = createTitleBar(title);
		
		layout.addView(titleView,lp);
		
		TextView uplimit = new TextView(context);
		LinearLayout.LayoutParams up = new LinearLayout.LayoutParams(0,0,1f);
		uplimit.setLayoutParams(up);		
		uplimit.setBackgroundColor(Color.TRANSPARENT);
		layout.addView(uplimit);		
		
		return layout;
	}
	
	private View createTitleBar(String title)
	{
		Context context = this.context;
		LinearLayout topLayout = new LinearLayout(context);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);			
		
		// The logo is left out entirely when logo2.png failed to load, so the title stands alone.
		if(smallLogoBitmap != null){
			ImageView logoImage = new ImageView(context);			
			logoImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			logoImage.setBackgroundColor(Color.TRANSPARENT);
			logoImage.setImageBitmap(smallLogoBitmap);
			topLayout.addView(logoImage);
		}		
		
		TextView textView = new TextView(context);
		textView.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT) );
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL );
		textView.setText(title);
		textView.setTextColor(Color.BLACK);
		textView.setSingleLine(true);		
		textView.setTextSize(18);
		topLayout.addView(textView);
		
		return topLayout;
	}
	
	public boolean IsSimReady()
	{
    	// Only SIM_STATE_READY counts as ready; absent, PIN-locked or unknown states all return
    	// false, and show() then goes to the phone-number page.
    	TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;    	
	}

	@Override
        public void show(){
              View contentView;
			// Page choice, for example: no order gives the queue list; SIM ready with flag 0x01
			// (bit 0x80 clear) gives the pay-mode page. SIM ready with flag 0x81 gives the SMS
			// confirm page, and a SIM that is not ready gives the phone-verify page whatever the
			// flags.
			if(orderInfo == null)
			{
				contentView = createOrderListPage();
			}
			else
			{
				boolean simReady = IsSimReady();
				if( simReady )
				{
					if( (orderInfo.getFlag() & 0x80) == 0 )
					{
						contentView = createMobilePage(); //其他支付方式界面
					}
					else
					{
						contentView = createSignCodePage(); //话费支付确认界面
					}
				}
				else 
				{				
					//sim卡不可用，走手机号码加验证码的方式
					contentView = createMobileVerifyPage();					
				}
			}
			
			
                //添加自已的布局
                setContentView(contentView);
                // With cancel turned off, the back key and outside touches do not close the
                // dialog. It leaves only through its own buttons, which report to callbackHandler
                // or start a payment first.
                setCancelable(false);
                // Content is set before super.show(), so the window never appears empty.
                super.show();
        }
	
	//创建提示信息样子
	private View createTipsView(String tips){
		// Wraps one 16 sp black TextView in a full-width row with a 20 px top margin; callers pass
		// order tips, order content or serviceInfo.
		LinearLayout tipsLayout = new LinearLayout(context);
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		tp.topMargin = 20;
		tp.leftMargin = 5;
		tp.rightMargin = 5;
		tipsLayout.setLayoutParams(tp);
		tipsLayout.setOrientation(LinearLayout.VERTICAL);
		tipsLayout.setPadding(5, 0, 5, 0);
		TextView tipsView = new TextView(context);
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = 3;
		tipsView.setLayoutParams(lp);
		tipsView.setText(tips);
		tipsView.setTextSize(16);
		tipsView.setTextColor(Color.BLACK);
		tipsLayout.addView(tipsView);
		return tipsLayout;
	}
	//在线支验证码
	public View getSignCode(){
		
		// Builds the captcha block: image plus "can't see" link, a prompt with a red error label,
		// and a numeric input. It assigns signCodeImage, signCodeErrorView and signCodeEditText,
		// which the createSignCodePage confirm handler reads.
		LinearLayout confirmCode = new LinearLayout(context);
		LinearLayout.LayoutParams cc = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		cc.topMargin = 10;
		cc.leftMargin = 5;
		cc.rightMargin = 5;
		confirmCode.setLayoutParams(cc);
		confirmCode.setOrientation(LinearLayout.VERTICAL);
		confirmCode.setPadding(10, 5, 10, 5);
		final LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clp.rightMargin = 10;
		clp.gravity = Gravity.CENTER_VERTICAL;
		
		LinearLayout signCodeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams ssl = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		signCodeLayout.setPadding(10, 5, 10, 5);
		signCodeLayout.setLayoutParams(ssl);
		signCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
		signCodeImage = new ImageView(context);
		signCodeImage.setLayoutParams(clp);
		signCodeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The captcha image comes from BPUtil's shared instance, and the confirm handler checks
		// the input against getCode on that same instance.
		signCodeImage.setImageBitmap(BPUtil.getInstance().createBitmap());
		// Refresh asks BPUtil for a new bitmap and clears any earlier error text. The image and
		// the link share this listener.
		final View.OnClickListener onClickHandler = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				signCodeImage.setImageBitmap(BPUtil.getInstance().createBitmap());
				signCodeErrorView.setText("");
			}
		};
		signCodeImage.setOnClickListener(onClickHandler);
		signCodeLayout.addView(signCodeImage);
		
		TextView cantSeeVerify = new TextView(context);
		LinearLayout.LayoutParams cvl = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cvl.gravity = Gravity.CENTER_VERTICAL;
		
		cantSeeVerify.setLayoutParams(cvl);
		cantSeeVerify.setPadding(1, 1, 1, 1);
		cantSeeVerify.setText(Html.fromHtml("<u>看不清</u>"));
		cantSeeVerify.setTextSize(16);
		cantSeeVerify.setTextColor(Color.BLUE);
		
		cantSeeVerify.setOnClickListener(onClickHandler);
		signCodeLayout.addView(cantSeeVerify);
		
		confirmCode.addView(signCodeLayout);
		
		//错误提示
		LinearLayout promptLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		promptLayout.setPadding(10, 5, 10, 5);
		promptLayout.setLayoutParams(lp1);
		promptLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView prompt = new TextView(context);
		prompt.setText("请输入验证码:");
		prompt.setLayoutParams(clp);
		prompt.setTextColor(0xff818181);
		prompt.setTextSize(16);
		promptLayout.addView(prompt);
		
		signCodeErrorView = new TextView(context);

		signCodeErrorView.setLayoutParams(clp);
		
		signCodeErrorView.setTextColor(Color.RED);
		signCodeErrorView.setTextSize(16);
		promptLayout.addView(signCodeErrorView);
		confirmCode.addView(promptLayout);

		signCodeEditText = new EditText(context);
		final View.OnKeyListener onEditTextKeyListener = new View.OnKeyListener(){

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The CLEAR key empties the field; returning false still lets the key take its
				// default handling.
				if(keyCode == KeyEvent.KEYCODE_CLEAR){
					//按清除键时清空输入
					((EditText)v).setText("");
				}
				return false;
			}
			
		};
		
		signCodeEditText.setOnKeyListener(onEditTextKeyListener);
		
		
		signCodeEditText.setFocusableInTouchMode(true);

		signCodeEditText.setFocusable(true);

		signCodeEditText.setId(0);
		
		signCodeEditText.setHint("请输入验证码");
		signCodeEditText.setSingleLine(true);

		// A numeric input type makes the keyboard offer digits only.
		signCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER );
		confirmCode.addView(signCodeEditText);				
		return confirmCode;
	}
	
	//订单信息
	public View getOrderInfo(){
		// Two rows on titleBackground2: the product subject in blue and the price in red. It reads
		// orderInfo directly, so the order must be set before this is called.
		LinearLayout orderInfoLayout = new LinearLayout(context);
		orderInfoLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		orderInfoLayout.setOrientation(LinearLayout.VERTICAL);
		orderInfoLayout.setPadding(0, 10, 0, 10);

		orderInfoLayout.setBackgroundDrawable(titleBackground2);

		LinearLayout productLayout = new LinearLayout(context);
		LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		productLayout.setPadding(10, 5, 10, 5);
		productLayout.setLayoutParams(plp);
		productLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView productName = new TextView(context);
		final LinearLayout.LayoutParams pnp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pnp.gravity = Gravity.CENTER_VERTICAL;
		productName.setLayoutParams(pnp);
		productName.setPadding(1, 1, 1, 1);
		productName.setText("商品名称:");
		productName.setTextSize(16);
		productName.setTextColor(Color.BLACK);
		productLayout.addView(productName);
		
		TextView productInfo = new TextView(context);
		final LinearLayout.LayoutParams pip = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pip.gravity = Gravity.CENTER_VERTICAL;
		productInfo.setLayoutParams(pip);
		productInfo.setPadding(10, 1, 1, 1);
		productInfo.setText(orderInfo.getSubject());
		productInfo.setTextSize(16);
		productInfo.setTextColor(Color.BLUE);
		productLayout.addView(productInfo);
		orderInfoLayout.addView(productLayout);
		
		LinearLayout priceLayout = new LinearLayout(context);
		LinearLayout.LayoutParams plp2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		priceLayout.setPadding(10, 5, 10, 5);
		priceLayout.setLayoutParams(plp2);
		priceLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView priceName = new TextView(context);
		final LinearLayout.LayoutParams ppnp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ppnp.gravity = Gravity.CENTER_VERTICAL;
		priceName.setLayoutParams(ppnp);
		priceName.setPadding(1, 1, 1, 1);
		priceName.setText("应付金额:");
		priceName.setTextSize(16);
		priceName.setTextColor(Color.BLACK);
		priceLayout.addView(priceName);
		
		TextView priceInfo = new TextView(context);
		final LinearLayout.LayoutParams ppip = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ppip.gravity = Gravity.CENTER_VERTICAL;
		priceInfo.setLayoutParams(ppip);
		priceInfo.setPadding(10, 1, 1, 1);
		// Price is stored in hundredths of a yuan and divided with integer division. For example,
		// 1999 shows "19元" and the fraction is dropped.
		priceInfo.setText(""+orderInfo.getPrice()/100+"元");
		priceInfo.setTextSize(16);
		priceInfo.setTextColor(Color.RED);
		priceLayout.addView(priceInfo);
		orderInfoLayout.addView(priceLayout);

		
		return orderInfoLayout;
	}
	
	//生成渐变圆角背景图
	Bitmap createGradientBitmap(String strStartColor, String strMiddleColor, String strEndColor){
		// Draws a 72x72 ARGB bitmap with a top-to-bottom three-colour gradient, a 1 px grey border
		// and 8 px rounded corners. loadDrawables uses it for the pay-type button frames.
		Rect rc = new Rect(0, 0, 72, 72);
		Bitmap image = Bitmap.createBitmap(rc.right, rc.bottom, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse; every
		// caller passes fixed "#rrggbb" literals.
		int nStartColor = Color.parseColor(strStartColor);
		int nMiddleColor = Color.parseColor(strMiddleColor);
		int nEndColor = Color.parseColor(strEndColor);
		
		GradientDrawable gdButton = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{nStartColor, nMiddleColor, nEndColor});
		gdButton.setShape(GradientDrawable.RECTANGLE);
		gdButton.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gdButton.setStroke(1, Color.parseColor("#b2b1b1"));
		float radius = 8;
		// Eight values give the x and y radius for each of the four corners, so all corners are
		// rounded the same.
		gdButton.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
		
		gdButton.setBounds(rc);
		gdButton.draw(canvas);
		
		return image;
	}
	
	
	/**
	 * A GridView that measures all its rows, so it can sit inside the pages' ScrollView without
	 * scrolling on its own.
	 */
	public class MyGridView extends GridView {
		
		public MyGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
		public MyGridView(Context context) {
            super(context);
        }

        public MyGridView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            //不限制高度，使GridView在ScrollView中完整展开
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
            		MeasureSpec.AT_MOST);
            // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to
            // fit the remaining 30 bits. With AT_MOST this lets the grid take as much height as
            // its rows need.
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
	}
	
	//支付方式按钮
	public View createPayTypeButton(Context context, String iconPath, String text, View.OnClickListener onClickListener) {
		// Square button frame scaled by ImageTools.nScale taken as a percentage; for example, an
		// nScale of 150 gives 120 * 150 / 100 = 180 px on each side.
		int buttonWidth = (int)(120 * ImageTools.nScale / 100.0f);
		int buttonHeight = (int)(120 * ImageTools.nScale / 100.0f);
		
		final RelativeLayout layout = new RelativeLayout(context);		
		final LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		lp0.topMargin = 1;
		lp0.leftMargin = 5;
		lp0.rightMargin = 5;
		layout.setLayoutParams(lp0);
		layout.setBackgroundDrawable(payTypeNormalDrawable);
		
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageBitmap(ImageTools.readImageFile(context, iconPath));		
		imageView.setOnClickListener(onClickListener);
		// The icon's tag holds its parent frame, so the touch listener can change the frame's
		// background instead of the icon's.
		imageView.setId(1);
		imageView.setTag(layout);
		imageView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN and MOVE show the pressed frame; UP, CANCEL and other actions restore it.
				// Returning false lets the image's click listener still run.
				if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE){
					RelativeLayout r = (RelativeLayout)v.getTag();
					r.setBackgroundDrawable(payTypePressedDrawable);
				}
				else{
					((RelativeLayout)v.getTag()).setBackgroundDrawable(payTypeNormalDrawable);
				}
				return false;
			}
			
		});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = 1;
		lp.leftMargin = 1;
		lp.bottomMargin = 10;
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(imageView, lp);
		

		// The label is 11 sp and pinned to the bottom of the frame, under the icon.
		TextView iconText = new TextView(context);
		iconText.setTextSize(11);
		iconText.setTextColor(Color.BLACK);
		iconText.setText(text);
		iconText.setId(2);
		RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tp.topMargin = 1;
		tp.leftMargin = 1;
		tp.bottomMargin = 5;
		tp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		layout.addView(iconText,tp);		

		return layout;
	}
	
	/**
	 * 绘制支付方式框
	 */
	public View getOtherPayMode(){
		// Builds the pay-mode box from the order's flag bits. Bit 8 adds a row of three
		// recharge-card buttons for channels 1, 2 and 3; bits 1, 2 and 4 each add one button to a
		// second row.
		LinearLayout payMode = new LinearLayout(context);
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bp.topMargin = 10;
		bp.leftMargin = 5;
		bp.rightMargin = 5;
		payMode.setLayoutParams(bp);
		payMode.setOrientation(LinearLayout.VERTICAL);
		payMode.setPadding(10, 5, 10, 5);
		
		LinearLayout payModeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		payModeLayout.setPadding(10, 5, 10, 5);
		payModeLayout.setLayoutParams(pl);
		payModeLayout.setOrientation(LinearLayout.HORIZONTAL);
		final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.rightMargin = 10;
		llp.gravity = Gravity.CENTER_VERTICAL;
		
		TextView payModeTitle = new TextView(context);
		payModeTitle.setText("请选择支付方式:");
		payModeTitle.setLayoutParams(llp);
		payModeTitle.setTextColor(Color.BLACK);
		payModeTitle.setTextSize(16);
		payModeLayout.addView(payModeTitle);
		
		payMode.addView(payModeLayout);
		
		
		//充值卡支付
		if ((orderInfo.getFlag() & 8)== 8)
		{
			
			LinearLayout rechargeCardOptions = new LinearLayout(context);
			rechargeCardOptions.setPadding(10, 5, 10, 5);
			rechargeCardOptions.setLayoutParams(pl);
			rechargeCardOptions.setOrientation(LinearLayout.HORIZONTAL);
			View.OnClickListener onClick = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Each card button clears the current rows and opens createRechargeCardPage
					// with its own channel; the page stores that channel in payChannel.
					contentLayout.removeAllViews();
					View contentView = createRechargeCardPage(1);
					setContentView(contentView);
				}
			};
			rechargeCardOptions.addView(createPayTypeButton(context, "qpay/image/vertical/pay_type_6.png", "移动充值卡",onClick));
			
			View.OnClickListener onClick2 = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					contentLayout.removeAllViews();
					View contentView = createRechargeCardPage(2);
					setContentView(contentView);
				}
			};

			rechargeCardOptions.addView(createPayTypeButton(context, "qpay/image/vertical/pay_type_5.png", "电信充值卡",onClick2));
			
			View.OnClickListener onClick3 = new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					contentLayout.removeAllViews();
					View contentView = createRechargeCardPage(3);
					setContentView(contentView);
				}
			};
			
			rechargeCardOptions.addView(createPayTypeButton(context, "qpay/image/vertical/pay_type_4.png", "联通充值卡",onClick3));
			payMode.addView(rechargeCardOptions);
		}

		
		//动态生成支付方式选择按钮 
		LinearLayout payOptions = new LinearLayout(context);
		payOptions.setPadding(10, 5, 10, 5);
		payOptions.setLayoutParams(pl);
		payOptions.setOrientation(LinearLayout.HORIZONTAL);

		if ((orderInfo.getFlag() & 1) == 1) {
			View.OnClickListener onClick1 = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The order's user name, content and price go to orderByAlixWebAlone with an
					// empty last argument. The dialog then closes without sending anything to
					// callbackHandler.
					String ordersn = orderInfo.getUserName();
					String subject = orderInfo.getContent();
					int price = orderInfo.getPrice();
					//支付宝web下单
					Purchase.getInstance().orderByAlixWebAlone(context, ordersn, subject, price, "");
					dismiss();
				}
			};
			payOptions.addView(createPayTypeButton(context, "qpay/image/vertical/pay_type_1.png", "支付宝支付",onClick1));
		}

		if ((orderInfo.getFlag() & 2) == 2) {
			View.OnClickListener onClick2 = new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The context is cast to Activity both to build UpPay and to place the order;
					// this throws ClassCastException if the dialog was created with another kind
					// of context.
					new UpPay((Activity)context).orderByUp((Activity)context, orderInfo);
					dismiss();
				}
			};

			payOptions.addView(createPayTypeButton(context, "qpay/image/vertical/pay_type_2.png", "银联支付",onClick2));
		}

		if ((orderInfo.getFlag() & 4) == 4) {
			View.OnClickListener onClick5 = new View.OnClickListener(){
				@Override
				public void onClick(View v) {

				}
			};

			payOptions.addView(createPayTypeButton(context, "qpay/image/vertical/pay_type_3.png", "财付通支付",onClick5));
		} 
		
		payMode.addView(payOptions);
		
		return payMode;
	}

	public View getRCardInfo(int type){
		// Per-channel settings are chosen below. Types other than 1 to 3 keep an empty channel
		// name, zero lengths and the previous amountOptions.
		String channelName="";
		int cardNumLen=0;
		int passwordLen=0;
		int selectIdx=0;
		final Spinner spinner = new Spinner(context);
		if(type==1){
			// AmountSelectedListener indexes amountOptions, so the field has to match the adapter
			// of the spinner currently shown.
			this.amountOptions = new String[]{"10", "20","30","50","100","300","500"};
			// Each default index points at "50" in its list (index 3 of seven, 0 of two, 2 of
			// six), matching the amount = "50" set further down.
			selectIdx=3;
			channelName="移动";
			// The card number and password lengths are used both in the hints and in the
			// LengthFilter caps. For example, type 1 gives "17-digit card number" and "18-digit
			// password".
			cardNumLen=17;
			passwordLen=18;
		}else if(type==2){
			this.amountOptions = new String[]{"50", "100"};
			selectIdx=0;
			channelName="电信";
			cardNumLen=19;
			passwordLen=18;
		}else if(type==3){
			this.amountOptions = new String[]{"20", "30","50","100","300","500"};
			selectIdx=2;
			channelName="联通";
			cardNumLen=15;
			passwordLen=19;
		}
		// 将可选内容与ArrayAdapter连接起来
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, amountOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// AmountSelectedListener indexes the amountOptions field, which was just set to the same
		// array given to this adapter.
		spinner.setOnItemSelectedListener(new AmountSelectedListener()); 

		LinearLayout rechargeCardInfo = new LinearLayout(context);
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bp.topMargin = 10;
		bp.leftMargin = 5;
		bp.rightMargin = 5;
		rechargeCardInfo.setLayoutParams(bp);
		rechargeCardInfo.setOrientation(LinearLayout.VERTICAL);
		rechargeCardInfo.setPadding(10, 5, 10, 5);
		
		LinearLayout payModeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		payModeLayout.setPadding(10, 5, 10, 5);
		payModeLayout.setLayoutParams(pl);
		payModeLayout.setOrientation(LinearLayout.HORIZONTAL);
		final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.rightMargin = 10;
		llp.gravity = Gravity.CENTER_VERTICAL;
		
		TextView payModeTitle = new TextView(context);
		payModeTitle.setText("请输入"+channelName+"充值卡信息:");
		payModeTitle.setLayoutParams(llp);
		payModeTitle.setTextColor(Color.BLACK);
		payModeTitle.setTextSize(16);
		payModeLayout.addView(payModeTitle);
		rechargeCardInfo.addView(payModeLayout);
		LinearLayout cardNumLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		cardNumLayout.setPadding(10, 5, 10, 5);
		cardNumLayout.setLayoutParams(cl);
		cardNumLayout.setOrientation(LinearLayout.HORIZONTAL);
				
		final LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clp.rightMargin = 10;
		clp.gravity = Gravity.CENTER_VERTICAL;
		
		TextView cardNumLabel = new TextView(context);
		cardNumLabel.setText("卡号:");
		cardNumLabel.setLayoutParams(clp);
		cardNumLabel.setTextColor(Color.BLACK);
		cardNumLabel.setTextSize(16);
		cardNumLayout.addView(cardNumLabel);
		
		
		final LinearLayout.LayoutParams cllp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		cllp.rightMargin = 0;
		cllp.gravity = Gravity.CENTER_VERTICAL;		
		
		EditText cardNumEditText = new EditText(context);
		cardNumEditText.setFocusableInTouchMode(true);

		cardNumEditText.setFocusable(true);

		cardNumEditText.setId(1);
		
		cardNumEditText.setHint("请输入"+cardNumLen+"位卡号");
		cardNumEditText.setSingleLine(true);
		cardNumEditText.setInputType(InputType.TYPE_CLASS_NUMBER );
		// LengthFilter only caps the length; typing past 17 digits for a type 1 card is rejected,
		// but shorter input is accepted as it is.
		cardNumEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(cardNumLen)
		}); 
		cardNumEditText.setLayoutParams(cllp);	
		// The field keeps only the latest card-number input; the confirm handler reads whatever
		// page built it last.
		cardNumInput = cardNumEditText;
		
		cardNumLayout.addView(cardNumEditText);
		rechargeCardInfo.addView(cardNumLayout);
		

		
		LinearLayout cardPwdLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cpl1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		cardPwdLayout.setPadding(10, 5, 10, 5);
		cardPwdLayout.setLayoutParams(cpl1);
		cardPwdLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		
		TextView cardPwdLabel = new TextView(context);
		cardPwdLabel.setText("密码:");
		cardPwdLabel.setLayoutParams(clp);
		cardPwdLabel.setTextColor(Color.BLACK);
		cardPwdLabel.setTextSize(16);
		cardPwdLayout.addView(cardPwdLabel);
		
		EditText cardPwdEditText = new EditText(context);

		cardPwdEditText.setFocusableInTouchMode(true);
		cardPwdEditText.setFocusable(true);
		
		cardPwdEditText.setId(1);
		
		cardPwdEditText.setHint("请输入"+passwordLen+"位密码");
		cardPwdEditText.setSingleLine(true);
		cardPwdEditText.setInputType(InputType.TYPE_CLASS_NUMBER );
		cardPwdEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(passwordLen)
		}); 
		cardPwdEditText.setLayoutParams(cllp);	
		// Stored for the confirm handler, which copies the text into YeePayConfig.KP.
		cardPwdInput = cardPwdEditText;
		cardPwdLayout.addView(cardPwdEditText);
		rechargeCardInfo.addView(cardPwdLayout);
		
		LinearLayout amountLayout = new LinearLayout(context);
		LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		amountLayout.setPadding(10, 5, 10, 5);
		amountLayout.setLayoutParams(ap);
		amountLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView amountLabel = new TextView(context);
		final LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		alp.rightMargin = 10;
		alp.gravity = Gravity.CENTER_VERTICAL;
		
		amountLabel.setText("金额:");
		
		amountLabel.setLayoutParams(alp);
		
		amountLabel.setTextColor(Color.BLACK);
		amountLabel.setTextSize(16);
	
		amountLayout.addView(amountLabel);
		
		//默认选择50元
		amount = "50";
		// The amount is set directly so it has a value before the spinner first reports a
		// selection. Since every default index holds "50", the listener's later report gives the
		// same value.
		spinner.setSelection(selectIdx);
		
		final LinearLayout.LayoutParams spp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		spp.rightMargin = 0;
		spp.gravity = Gravity.CENTER_VERTICAL;
		
		amountLayout.addView(spinner);
		
		TextView unitLabel = new TextView(context);
		
		unitLabel.setText("元");
		unitLabel.setLayoutParams(spp);
		unitLabel.setTextColor(Color.BLACK);
		unitLabel.setTextSize(16);
		amountLayout.addView(unitLabel);
		
		rechargeCardInfo.addView(amountLayout);

		
		return rechargeCardInfo;
	}
	
	private View createSignCodePage() {
		//返回按钮，取消订单
		android.view.View.OnClickListener onClickBackButton = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = orderInfo;
				callbackHandler.sendMessage(message);
				dismiss();
			}		
		};
		View topPart = getBackButton(context, "手机话费支付", onClickBackButton);
		
		android.view.View.OnClickListener onClick1 = new android.view.View.OnClickListener(){
			public void onClick(View v) {
				// Bit 1 of the confirm-code flag turns on the captcha check. The same test decides
				// below whether getSignCode is added, so the fields it sets are always there when
				// read here.
				if ((orderInfo.getConfirmCodeFlag() & 1) == 1 )
				{
					String judge = BPUtil.getInstance().getCode().toUpperCase();
					// Both sides are upper-cased and compared with contains, so case is ignored
					// and the code may appear anywhere inside the input.
					if (signCodeEditText.getText().toString().toUpperCase()
							.contains(judge) ) {
						// On a match the order goes to Purchase.doUserConfirm and the dialog
						// closes; on a mismatch the error label is set and the page stays open.
						Purchase.getInstance().doUserConfirm(context, orderInfo);
						dismiss();
					} else {					
						signCodeErrorView.setText("验证码错误!!!");
					}					
				}
				else
				{
					Purchase.getInstance().doUserConfirm(context, orderInfo);
					dismiss();
				}
			}
		};
		
		Button confirmButton = new Button(context);
		View buttonview = getConfirmButton(confirmButton,onClick1, "确 认 支 付");
		
		contentLayout = new LinearLayout(context);
		// Every page's root row uses the width from getDialogWidth and fills the height.
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(getDialogWidth(context), LayoutParams.FILL_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(cp);
		
		contentLayout.addView(getLogoImage(this.context));
		contentLayout.addView(topPart);
		
		// This page shows the order's content text as its tip, not its tips field.
		contentLayout.addView(createTipsView(orderInfo.getContent()));
		
		if ((orderInfo.getConfirmCodeFlag() & 1) == 1)
		{
			//在线支验证码
			contentLayout.addView(getSignCode());	//验证码
		}
		
		contentLayout.addView(buttonview);
		contentLayout.addView(createTipsView(serviceInfo));
		contentLayout.addView(getFingerPrintOther(context));
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(p);
		// setFillViewport stretches short content to the full height, so the footer's
		// ALIGN_PARENT_BOTTOM row reaches the bottom edge.
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(pageBackground);
		scrollView.addView(contentLayout);
		return scrollView;
	}

	//根据屏幕分辨率获对话框宽度
	private int getDialogWidth(Context context)
	{
		// Metrics are read from the default display on every page build, in physical pixels.
		DisplayMetrics dm = new DisplayMetrics(); 
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm); 
		int screenWidth = dm.widthPixels; 
		// 95% of the screen width in pixels. For example, 720 px gives 684.
		return (int)(screenWidth * 0.95);
	}
	
	/**
	 * Pay-mode page: order details plus the flag-driven buttons from getOtherPayMode. show() opens
	 * it for non-SMS orders, and the getFingerPrint footer returns to it.
	 */
	private View createMobilePage() {
		//返回按钮，取消订单
		android.view.View.OnClickListener onClickBackButton = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = orderInfo;
				callbackHandler.sendMessage(message);
				dismiss();
			}		
		};
		
		View topPart = getBackButton(context, "手机支付", onClickBackButton);
				
		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(getDialogWidth(context), LayoutParams.FILL_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(cp);
		
		contentLayout.addView(getLogoImage(this.context)); //logo 
		contentLayout.addView(topPart);
		
		contentLayout.addView(getOrderInfo());  //订单信息
		contentLayout.addView(getOtherPayMode()); //可支持支付方式
		// The footer has no click listener, so from here a user can leave only through the back
		// button or a pay-mode button.
		contentLayout.addView(createTipsView(serviceInfo));
		contentLayout.addView(getFingerPrintOther(context));
		
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(p);
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(pageBackground);
		scrollView.addView(contentLayout);
		return scrollView;
	}
	
	/**
	 * Order-list page built from Purchase's queue when the dialog opens without an order. SMS
	 * orders go into a price grid, and one order is chosen for the third-party grid and the tips
	 * row.
	 */
	private View createOrderListPage() {
		//返回按钮，取消订单
		android.view.View.OnClickListener onClickBackButton = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// On this page orderInfo can still be null when the queue was empty, so the cancel
				// message may carry a null obj.
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = orderInfo;
				callbackHandler.sendMessage(message);
				dismiss();
			}
		};
		
		View topPart = getBackButton(context, "手机支付", onClickBackButton);
		
		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(getDialogWidth(context), LayoutParams.FILL_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(cp);
		
		contentLayout.addView(getLogoImage(this.context)); //logo 
		contentLayout.addView(topPart);
		
		try{
			List<OrderInfo> results = Purchase.getInstance().getOrderQueue(context);
			Log.i(TAG, "orderlist: count=" + results.size());
			if(results.size() > 0){

				List<OrderInfo> smsPayList = new CopyOnWriteArrayList<OrderInfo>();
				// The first order fills an empty orderInfo; each later non-SMS order overwrites
				// it. For example, queue [A sms, B web, C web] ends with orderInfo C and SMS list
				// [A], while a queue of [A sms] keeps A for both grids.
				for(OrderInfo order : results){
					
					if(orderInfo == null)
					{
						orderInfo = order;
					}
					
					
					if((order.getFlag() & 0x80) == 0x80)
					{
						smsPayList.add(order);
					}
					else
					{
						//对于网络支付方式,只能支持最新的一个
						orderInfo = order;
					}
				}
				
				if (smsPayList.size() > 0)
				{
					contentLayout.addView(createSmsPayList(context, smsPayList));
				}				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// The third-party grid appears only when an order was given or found in the queue.
		if (orderInfo != null)
		{
			contentLayout.addView(createThirdPartyPayList(context, orderInfo)); //可支持支付方式
		}
		
		if (orderInfo != null)
		{
			// Tips come from the order first and then from PurchaseProxy by integer order id; a
			// null or empty result falls back to serviceInfo.
			String tips = orderInfo.getTips();
			if (tips == null)
			{
				tips = PurchaseProxy.getOrderTips(context, orderInfo.getOrderIdInt());
			}
			
			if (tips != null && tips.length() > 0)
			{
				contentLayout.addView(createTipsView(tips));
			}
			else
			{
				contentLayout.addView(createTipsView(serviceInfo));
			}
		}
		else
		{
			contentLayout.addView(createTipsView(serviceInfo));
		}
		
		contentLayout.addView(getFingerPrintOther(context));
		
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(p);
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(pageBackground);
		scrollView.addView(contentLayout);
		return scrollView;
	}

	//获得sms list观图
	private View createSmsPayList(Context context, List<OrderInfo> orderList){
		
		// Lays out a "phone bill" label above a three-column grid with one price tile per SMS
		// order. A tap goes through orderItemClickListener, which reads the order from the tapped
		// cell's tag.
		LinearLayout orderListLayout = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.topMargin = 5;
		p.leftMargin = 5;
		p.rightMargin = 5;
		orderListLayout.setLayoutParams(p);
		orderListLayout.setOrientation(LinearLayout.VERTICAL);
		orderListLayout.setPadding(5, 0, 5, 0); 
		
		//显示界面“话费支付”
		TextView desc = new TextView(context);
		LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		desc.setLayoutParams(lp0);
		desc.setGravity(Gravity.CENTER);
		desc.setText("话费支付:");
		desc.setTextColor(Color.BLACK);
		desc.setSingleLine(true);		
		desc.setTextSize(16);
		orderListLayout.addView(desc);
		
		GridView gridView = new MyGridView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = 3;
		gridView.setLayoutParams(lp);
		gridView.setAdapter(new SmsGridViewAdapter(context, orderList));
		
		gridView.setOnItemClickListener(orderItemClickListener);
		// With three columns, for example, four orders take two rows, and MyGridView measures both
		// so the ScrollView shows them.
		gridView.setNumColumns(3);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		orderListLayout.addView(gridView);
		return orderListLayout;
	}
	
	//获得第三方支付list观图
	private View createThirdPartyPayList(Context context, OrderInfo orderInfo){
		// Same layout as createSmsPayList, but the tiles list the pay types allowed by this
		// order's flags. A tap goes through payTypeItemClickListener.
		LinearLayout payMode = new LinearLayout(context);
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bp.topMargin = 5;
		bp.leftMargin = 5;
		bp.rightMargin = 5;
		payMode.setLayoutParams(bp);
		payMode.setOrientation(LinearLayout.VERTICAL);
		payMode.setPadding(5, 0, 5, 0);
		
		//显示界面“第三方支付”
		TextView desc = new TextView(context);
		LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		desc.setLayoutParams(lp0);
		desc.setGravity(Gravity.CENTER);
		desc.setText("第三方支付:");
		desc.setTextColor(Color.BLACK);
		desc.setSingleLine(true);		
		desc.setTextSize(16);
		payMode.addView(desc);
		
		GridView gridView = new MyGridView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = 3;
		gridView.setLayoutParams(lp);
		gridView.setAdapter(new OtherGridViewAdapter(context, orderInfo));
		
		gridView.setOnItemClickListener(payTypeItemClickListener);
		gridView.setNumColumns(3);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		payMode.addView(gridView);
		return payMode;
	}

	public View getAliPayInfo(){
		final Spinner spinner = new Spinner(context);
		
		// The list is always the seven amounts; it is reset here so AmountSelectedListener indexes
		// the array this spinner shows.
		amountOptions = new String[]{"10", "20","30","50","100","300","500"};
		
		// 将可选内容与ArrayAdapter连接起来
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, amountOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AmountSelectedListener()); 

		LinearLayout aliPayInfo = new LinearLayout(context);
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bp.topMargin = 10;
		bp.leftMargin = 5;
		bp.rightMargin = 5;
		aliPayInfo.setLayoutParams(bp);
		aliPayInfo.setOrientation(LinearLayout.VERTICAL);
		aliPayInfo.setPadding(10, 5, 10, 5);
		
		LinearLayout amountLayout = new LinearLayout(context);
		LinearLayout.LayoutParams ap = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		amountLayout.setPadding(10, 5, 10, 5);
		amountLayout.setLayoutParams(ap);
		amountLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView amountLabel = new TextView(context);
		final LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		alp.rightMargin = 10;
		alp.gravity = Gravity.CENTER_VERTICAL;
		
		amountLabel.setText("充值金额:");
		
		amountLabel.setLayoutParams(alp);
		
		amountLabel.setTextColor(Color.BLACK);
		amountLabel.setTextSize(16);
	
		amountLayout.addView(amountLabel);
		
		//默认选择50元
		amount = "50";
		// Index 3 of the seven amounts is "50", matching the value set just above.
		spinner.setSelection(3);
		
		final LinearLayout.LayoutParams spp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		spp.rightMargin = 0;
		spp.gravity = Gravity.CENTER_VERTICAL;
		
		amountLayout.addView(spinner);
		
		TextView unitLabel = new TextView(context);
		
		unitLabel.setText("元");
		unitLabel.setLayoutParams(spp);
		unitLabel.setTextColor(Color.BLACK);
		unitLabel.setTextSize(16);
		
		amountLayout.addView(unitLabel);
		
		aliPayInfo.addView(amountLayout);

		
		return aliPayInfo;
	}
	
	
	/**
	 * Top-up page with an amount spinner. payTypeItemClickListener opens it for both pay types 1
	 * and 2.
	 */
	private View createAliPayPage() {
		final View.OnClickListener onClickBackButton = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = orderInfo;
				callbackHandler.sendMessage(message);
				dismiss();
			}		
		};

		View topPart = getBackButton(context, "支付宝支付",onClickBackButton);
				
		android.view.View.OnClickListener onClick = new android.view.View.OnClickListener(){
			public void onClick(View v) {
									
				// The chosen yuan amount becomes the order price in hundredths; for example, "30"
				// gives 3000. This changes the shared order object in place.
				orderInfo.setPrice(100*Integer.parseInt(amount));
				
				Purchase.getInstance().getPrjId();
				// The order's user name is used as the identifier. If it is empty, the active IMSI
				// from Util is used instead, and a null from there becomes an empty string.
				String strImsi = orderInfo.getUserName();
				if (strImsi.length() == 0)
				{
					strImsi = Util.gbmcGetActiveImsi();
				}
				if (strImsi == null)
				{
					strImsi = "";
				}
				
				// The order is placed with the adjusted price and the dialog closes; no message is
				// sent to callbackHandler from here.
				Purchase.getInstance().orderByAlixWebAlone(context, strImsi, orderInfo.getContent(), orderInfo.getPrice(), "");
				
				dismiss();
				
								
			}
		};
		//确认支付按钮
		Button confirmButton = new Button(context);
		View buttonview = getConfirmButton(confirmButton,onClick, "确 认 支 付");
		
		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(getDialogWidth(context), LayoutParams.FILL_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(cp);
		
		contentLayout.addView(getLogoImage(this.context));  //logo
		contentLayout.addView(topPart);  // 返回+目标
		contentLayout.addView(getAliPayInfo()); // 充值金额
		contentLayout.addView(buttonview);  //确认支付
		// The tip row uses the order's tips field directly, without the serviceInfo fallback used
		// on the list page.
		contentLayout.addView(createTipsView(orderInfo.getTips())); // 提示
		
		contentLayout.addView(getFingerPrint(context)); //底部其他支付
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(p);
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(pageBackground);
		scrollView.addView(contentLayout);
		return scrollView;
	}
	
	
	
	/**
	 * Uses the same layout as the Alipay page: header, amount spinner from getAliPayInfo, confirm
	 * button, tips and the footer back to the pay-mode page.
	 */
	private View createCaiFuTongPage() {
		final View.OnClickListener onClickBackButton = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = orderInfo;
				callbackHandler.sendMessage(message);
				dismiss();
			}		
		};

		View topPart = getBackButton(context, "财付通支付",onClickBackButton);
				
		
		
		android.view.View.OnClickListener onClick = new android.view.View.OnClickListener(){
			public void onClick(View v) {
									
				dismiss();
				
				
			}
		};
		//确认支付按钮
		Button confirmButton = new Button(context);
		View buttonview = getConfirmButton(confirmButton,onClick, "确 认 支 付");
		
		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(getDialogWidth(context), LayoutParams.FILL_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(cp);
		
		contentLayout.addView(getLogoImage(this.context));  //logo
		contentLayout.addView(topPart);  // 返回+目标
		contentLayout.addView(getAliPayInfo()); // 充值金额
		contentLayout.addView(buttonview);  //确认支付
		contentLayout.addView(createTipsView(orderInfo.getTips())); // 提示
		
		contentLayout.addView(getFingerPrint(context)); //底部其他支付
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(p);
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(pageBackground);
		scrollView.addView(contentLayout);
		return scrollView;
	}
	
	private View createRechargeCardPage(int channel) {
		// Stored in a field because the confirm handler reads the channel when clicked, not when
		// the page is built.
		this.payChannel = channel;
		final View.OnClickListener onClickBackButton = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = orderInfo;
				callbackHandler.sendMessage(message);
				dismiss();
			}		
		};

		View topPart = getBackButton(context, "手机充值卡支付",onClickBackButton);
				
		
		
		android.view.View.OnClickListener onClick = new android.view.View.OnClickListener(){
			public void onClick(View v) {
				
				String paySoNo = ""+orderInfo.getOrderId();
				// Channels 1, 2 and 3 set YeePayConfig.KD to the three card types; any other value
				// leaves KD as it was.
				switch(payChannel){
				case 1:
					YeePayConfig.KD="SZX";
					break;
				case 2:
					YeePayConfig.KD="TELECOM";
					break;
				case 3:
					YeePayConfig.KD="UNICOM";
					break;
				}
				// The order id, the card number, the password and the chosen amount are written to
				// YeePayConfig's static fields first. orderByYee itself is passed only the
				// activity and the order.
				YeePayConfig.D=paySoNo;
				YeePayConfig.KN=cardNumInput.getText().toString();
				YeePayConfig.KP=cardPwdInput.getText().toString();
				YeePayConfig.KV=amount;
				
				
				new YeePay((Activity)context).orderByYee((Activity)context,orderInfo);        
				
				dismiss();
				
				
			}
		};
		//确认支付按钮
		Button confirmButton = new Button(context);
		View buttonview = getConfirmButton(confirmButton,onClick, "确 认 支 付");
		
		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(getDialogWidth(context), LayoutParams.FILL_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(cp);
		
		contentLayout.addView(getLogoImage(this.context));  //logo
		contentLayout.addView(topPart);  // 返回+目标
		// getRCardInfo uses the same channel to set the labels, length caps and amount list, and
		// it assigns the input fields this handler reads.
		contentLayout.addView(getRCardInfo(channel)); // 充值卡号+ 密码 + 金额
		contentLayout.addView(buttonview);  //确认支付
		contentLayout.addView(createTipsView(orderInfo.getTips())); // 提示
		
		contentLayout.addView(getFingerPrint(context)); //底部其他支付
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(p);
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(pageBackground);
		scrollView.addView(contentLayout);
		return scrollView;
	}
	
	
	/**
	 * 手机号码输入框
	 */
	public View getMobileInfo(){
		// Phone-number block with a prompt and a numeric field capped at 11 digits. It assigns
		// mobileInput for the verify page's get-code handler.
		LinearLayout mobileInfo = new LinearLayout(context);
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bp.topMargin = 10;
		bp.leftMargin = 5;
		bp.rightMargin = 5;
		mobileInfo.setLayoutParams(bp);
		mobileInfo.setOrientation(LinearLayout.VERTICAL);
		mobileInfo.setPadding(10, 5, 10, 5);
		
		LinearLayout mobileLayout = new LinearLayout(context);
		LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mobileLayout.setPadding(10, 5, 10, 5);
		mobileLayout.setLayoutParams(pl);
		mobileLayout.setOrientation(LinearLayout.HORIZONTAL);
		final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.rightMargin = 10;
		llp.gravity = Gravity.CENTER_VERTICAL;
		
		TextView mobileTip = new TextView(context);
		mobileTip.setText("手机号码:(请输入11位移动手机号码)");
		mobileTip.setLayoutParams(llp);
		mobileTip.setTextColor(Color.BLACK);
		mobileTip.setTextSize(16);
		mobileLayout.addView(mobileTip);
			
		mobileInfo.addView(mobileLayout);
		
		LinearLayout signCodeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		signCodeLayout.setPadding(10, 5, 10, 5);
		signCodeLayout.setLayoutParams(cl);
		signCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
				
		final LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		clp.rightMargin = 0;
		clp.gravity = Gravity.CENTER_VERTICAL;
		
		EditText mobileEditText = new EditText(context);
		mobileEditText.setFocusableInTouchMode(true);
		mobileEditText.setFocusable(true);
		mobileEditText.setId(1);
		mobileEditText.setSingleLine(true);
		mobileEditText.setInputType(InputType.TYPE_CLASS_NUMBER );
		// The cap stops a twelfth digit; shorter numbers are not rejected here.
		mobileEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(11)
		}); 
		mobileEditText.setLayoutParams(clp);	
		mobileInput = mobileEditText;
		signCodeLayout.addView(mobileEditText);
		mobileInfo.addView(signCodeLayout);
		
		return mobileInfo;
	}

	public void sendMessageAndDismiss(int nWhat)
	{
		// Reports failure with arg1 -1 under the caller's what code, carrying the order, and then
		// closes the dialog. mHandlerDlg calls it with 9.
		Message message = new Message();
		message.what = nWhat;
		message.arg1 = -1;//failed
		message.arg2 = 0;
		message.obj = orderInfo;
		callbackHandler.sendMessage(message);
		dismiss();
	}
	
	public void showCMGameBaseSignCode()
	{
		// Replaces the visible page with the SMS-code page; mHandlerDlg calls it when the code
		// request succeeds.
		View contentView = createMobileSignPage();
		setContentView(contentView);		
	}
	
	/**
	 * Page for a missing or unready SIM. The user enters a phone number, and the button asks
	 * CmgbPay for a code without closing the dialog.
	 */
	private View createMobileVerifyPage() {
		//返回按钮，取消订单
		android.view.View.OnClickListener onClickBackButton = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = orderInfo;
				callbackHandler.sendMessage(message);
				dismiss();
			}		
		};
		
		View topPart = getBackButton(context, "手机话费支付", onClickBackButton);
		
		//获取验证码按钮
		android.view.View.OnClickListener onClick1 = new android.view.View.OnClickListener(){
			public void onClick(View v) {			
				// The number is saved in a field so the later SMS-code page can send it again with
				// the code.
				phoneNumber = mobileInput.getText().toString();
				if(phoneNumber.length()>0)
					new CmgbPay((Activity)context,mHandlerDlg).orderByCmgb((Activity)context, orderInfo,phoneNumber,"");
			}
		};
		
		Button confirmButton = new Button(context);
		View buttonview = getConfirmButton(confirmButton,onClick1, "获 取 验 证 码");
				
		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(getDialogWidth(context), LayoutParams.FILL_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(cp);
		
		contentLayout.addView(getLogoImage(this.context)); //logo 
		contentLayout.addView(topPart);
		
		contentLayout.addView(getOrderInfo());  //订单信息
		contentLayout.addView(getMobileInfo());
		contentLayout.addView(buttonview);
		contentLayout.addView(createTipsView(orderInfo.getTips()));
		
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(p);
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(pageBackground);
		scrollView.addView(contentLayout);
		return scrollView;
	}
	
	/**
	 * 短信验证码输入框
	 */
	public View getMobileSignCodeInfo(){
		// SMS-code block with a prompt and a numeric field capped at 10 digits. It assigns
		// signCodeInput for the createMobileSignPage confirm handler.
		LinearLayout mobileInfo = new LinearLayout(context);
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		bp.topMargin = 10;
		bp.leftMargin = 5;
		bp.rightMargin = 5;
		mobileInfo.setLayoutParams(bp);
		mobileInfo.setOrientation(LinearLayout.VERTICAL);
		mobileInfo.setPadding(10, 5, 10, 5);
		
		//提示
		LinearLayout promptLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		promptLayout.setPadding(10, 5, 10, 5);
		promptLayout.setLayoutParams(lp);
		promptLayout.setOrientation(LinearLayout.HORIZONTAL);
		final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.rightMargin = 10;
		llp.gravity = Gravity.CENTER_VERTICAL;
		
		TextView mobileTip = new TextView(context);
		mobileTip.setText("请输入验证码:");
		mobileTip.setLayoutParams(llp);
		mobileTip.setTextColor(Color.BLACK);
		mobileTip.setTextSize(16);
		promptLayout.addView(mobileTip);
				
		mobileInfo.addView(promptLayout);
		
		LinearLayout signCodeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		signCodeLayout.setPadding(10, 5, 10, 5);
		signCodeLayout.setLayoutParams(cl);
		signCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
				
		final LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		clp.rightMargin = 0;
		clp.gravity = Gravity.CENTER_VERTICAL;
		
		EditText smsCodeEditText = new EditText(context);
		smsCodeEditText.setFocusableInTouchMode(true);
		smsCodeEditText.setFocusable(true);
		smsCodeEditText.setId(1);
		smsCodeEditText.setSingleLine(true);
		smsCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER );
		smsCodeEditText.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(10)
		}); 
		smsCodeEditText.setLayoutParams(clp);	
		// The field it assigns is declared just below this method.
		signCodeInput = smsCodeEditText;
		signCodeLayout.addView(smsCodeEditText);
		
		mobileInfo.addView(signCodeLayout);

		
		mobileInfo.requestFocus();
		
		return mobileInfo;
	}
	
	/**
	 * The SMS verification code input; only getMobileSignCodeInfo assigns it.
	 */
	private EditText signCodeInput;
	
	/**
	 * Second step of the no-SIM flow, reached through mHandlerDlg. The user enters the SMS code,
	 * and confirm sends it together with the saved phone number.
	 */
	private View createMobileSignPage() {
		//返回按钮，取消订单
		android.view.View.OnClickListener onClickBackButton = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 2;
				message.arg1 = 0;
				message.arg2 = 0;
				message.obj = orderInfo;
				callbackHandler.sendMessage(message);
				dismiss();
			}		
		};
		
		View topPart = getBackButton(context, "手机话费支付", onClickBackButton);
		
		//确认支付按钮
		android.view.View.OnClickListener onClick1 = new android.view.View.OnClickListener(){
			public void onClick(View v) {			
				signCode = signCodeInput.getText().toString();
				
				// Nothing happens while the code is empty. Otherwise CmgbPay gets the caller's
				// callbackHandler this time, not mHandlerDlg, and the dialog closes at once.
				if(signCode.length()>0){
					
					new CmgbPay((Activity)context,callbackHandler).orderByCmgb((Activity)context, orderInfo,phoneNumber,signCode);
					dismiss();
				}
			}
		};
		
		Button confirmButton = new Button(context);
		View buttonview = getConfirmButton(confirmButton,onClick1, "确 认 支 付");
				
		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(getDialogWidth(context), LayoutParams.FILL_PARENT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(cp);
		
		contentLayout.addView(getLogoImage(this.context)); //logo 
		contentLayout.addView(topPart);
		
		contentLayout.addView(getMobileSignCodeInfo());
		contentLayout.addView(buttonview);
		contentLayout.addView(createTipsView(orderInfo.getTips()));
		
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(p);
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(pageBackground);
		scrollView.addView(contentLayout);
		return scrollView;
	}
	
	
	/**
	 * One grid cell per SMS order. getItem returns the position rather than the order; the order
	 * travels in each cell's tag instead.
	 */
	public class SmsGridViewAdapter extends BaseAdapter{
		private Context context;
		private List<OrderInfo> orderList = null;
		
		public SmsGridViewAdapter(Context context, List<OrderInfo> orders){
			this.context = context;
			orderList = orders;
		}
		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Draws a tile of 120x60 scaled by nScale (for example, 180x90 at 150) with the same
		 * gradient frame as the buttons. The price is drawn centred at x 60 and baseline 40,
		 * scaled.
		 */
		Bitmap createPriceBitmap(String strStartColor, String strMiddleColor, String strEndColor, int position){
			float fScale = ImageTools.nScale / 100.0f;
			Rect rc = new Rect(0, 0, (int)(120 * fScale), (int)(60 * fScale));
			Bitmap image = Bitmap.createBitmap(rc.right, rc.bottom, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);
			
			int nStartColor = Color.parseColor(strStartColor);
			int nMiddleColor = Color.parseColor(strMiddleColor);
			int nEndColor = Color.parseColor(strEndColor);
			
			GradientDrawable gdButton = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{nStartColor, nMiddleColor, nEndColor});
			gdButton.setShape(GradientDrawable.RECTANGLE);
			gdButton.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			gdButton.setStroke(1, Color.parseColor("#b2b1b1"));
			float radius = 8;
			gdButton.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
			

			gdButton.setBounds(rc);
			gdButton.draw(canvas);
			
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize( (int)(24 * fScale) );
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Align.CENTER);
			
			// position is in range of orderList because getCount() is orderList.size().
			OrderInfo orderInfo = orderList.get(position);
			if (orderInfo != null)
			{
				// Whole yuan only: a price of 650 draws "6元".
				String text = "" + orderInfo.getPrice()/100 + "元";
				canvas.drawText(text, (int)(60 * fScale), (int)(40 * fScale), paint);
			}
			
			return image;		
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iconImage;
			// A recycled cell is reused, but a new bitmap is drawn on every call.
			if (convertView == null) {
				iconImage = new ImageView(context);
				iconImage.setLayoutParams(new GridView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
				iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
				
				iconImage.setPadding(8, 8, 8, 8);
			} else {
				iconImage = (ImageView) convertView;
			}

			Bitmap imageIcon = createPriceBitmap("#fbfbfb", "#eaeaea", "#d9d9d9", position);
			iconImage.setImageBitmap(imageIcon);
			// The tag gives orderItemClickListener the order for this cell.
			iconImage.setTag(orderList.get(position));
			
			return iconImage;						
		}
		
	}
	
	
	/**
	 * Turns the order's flag bits into an ordered list of pay-type codes 1 to 6, one grid tile
	 * each.
	 */
	public class OtherGridViewAdapter extends BaseAdapter{
		private Context context;
		private int payTypes[] = null;
		private OrderInfo orderInfo = null;
		
		public OtherGridViewAdapter(Context context, OrderInfo orderInfo){
			this.context = context;
			this.orderInfo = orderInfo;
			
			// At most six codes can be added (bits 1 or 2, 4 and 8 give 1, 2, 3, 4, 5 and 6), so
			// six slots always fit.
			int tmpPayTypes[] = new int[6];
			int count = 0;
			
			//		动态生成支付方式选择按钮 
			if ((orderInfo.getFlag() & 1) == 1) {
				tmpPayTypes[count++] = 1;
			}

			// Bank card is also listed whenever bit 1 is set. For example, flag 0x05 gives [1, 2,
			// 3], flag 0x0A gives [2, 4, 5, 6] and flag 0 gives an empty grid.
			if ((orderInfo.getFlag() & 2) == 2 
				|| (orderInfo.getFlag() & 1) == 1) {
				tmpPayTypes[count++] = 2;
			}

			if ((orderInfo.getFlag() & 4) == 4) {
				tmpPayTypes[count++] = 3;
			} 
			
			if ((orderInfo.getFlag() & 8) == 8) {
				tmpPayTypes[count++] = 4;
				tmpPayTypes[count++] = 5;
				tmpPayTypes[count++] = 6;
			}

			// Trims the array to the codes actually added, so getCount and getView only see valid
			// entries.
			payTypes = new int[count];
			
			for(int i = 0; i < count; i++)
			{
				payTypes[i] = tmpPayTypes[i];
			}
						
		}
		
		@Override
		public int getCount() {
			return payTypes.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Same tile as createPriceBitmap, but the centred text is the pay-type label. An unknown
		 * code draws an empty string on the frame.
		 */
		Bitmap createPayIconBitmap(String strStartColor, String strMiddleColor, String strEndColor, int nPayType){
			float fScale = ImageTools.nScale / 100.0f;
			Rect rc = new Rect(0, 0, (int)(120 * fScale), (int)(60 * fScale));
			Bitmap image = Bitmap.createBitmap(rc.right, rc.bottom, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(image);

			int nStartColor = Color.parseColor(strStartColor);
			int nMiddleColor = Color.parseColor(strMiddleColor);
			int nEndColor = Color.parseColor(strEndColor);

			GradientDrawable gdButton = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{nStartColor, nMiddleColor, nEndColor});
			gdButton.setShape(GradientDrawable.RECTANGLE);
			gdButton.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			gdButton.setStroke(1, Color.parseColor("#b2b1b1"));
			float radius = 8;
			gdButton.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});


			gdButton.setBounds(rc);
			gdButton.draw(canvas);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize( (int)(24 * fScale) );
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Align.CENTER);

			String strPayType = "";
			switch(nPayType)
			{
				case 1:
					strPayType = "支付宝";
					break;
				case 2:
					strPayType = "银行卡";
					break;
				case 3:
					strPayType = "财付通";
					break;
				case 4:
					strPayType = "移动卡";
					break;
				case 5:
					strPayType = "电信卡";
					break;
				case 6:
					strPayType = "联通卡";
					break;
			}
			
			canvas.drawText(strPayType, (int)(60 * fScale), (int)(40 * fScale), paint);

			return image;		
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iconImage;
			if (convertView == null) {
				iconImage = new ImageView(context);
				iconImage.setLayoutParams(new GridView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
				iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
				
				iconImage.setPadding(8, 8, 8, 8);
			} else {
				iconImage = (ImageView) convertView;
			}

			Bitmap imageIcon = createPayIconBitmap("#fbfbfb", "#eaeaea", "#d9d9d9", payTypes[position]);
			iconImage.setImageBitmap(imageIcon);
			// The code is stored as a String tag, which payTypeItemClickListener parses back to an
			// int.
			iconImage.setTag("" + payTypes[position]);
			
			return iconImage;						
		}
	}
	
	private AdapterView.OnItemClickListener orderItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// The tag set by SmsGridViewAdapter.getView holds the cell's order; a null tag makes
			// the tap do nothing.
			OrderInfo order = (OrderInfo)(view.getTag());
			if (order != null)
			{
				// The tapped order becomes the current order, so the confirm page and its messages
				// refer to it.
				orderInfo = order;
				
				// Old rows are detached before createSignCodePage replaces contentLayout.
				contentLayout.removeAllViews();
								
				View contentView = createSignCodePage();

				setContentView(contentView);
			}
			
		}
		
	};
	
	
	
	private AdapterView.OnItemClickListener payTypeItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// The tag holds the String set in OtherGridViewAdapter.getView. The switch uses that
			// tag, not position, because positions move when flag bits are missing.
			int payType = Integer.parseInt((String)view.getTag());
			// Codes 1 and 2 both open createAliPayPage and 3 opens createCaiFuTongPage. Codes 4, 5
			// and 6 open the recharge page for channels 1, 2 and 3; any other value does nothing.
			switch(payType)
			{
			
			case 1: //支付宝
				{
					contentLayout.removeAllViews();
					View contentView = createAliPayPage();
					setContentView(contentView);
				}
				break;
			case 2: //银行卡
				{
					contentLayout.removeAllViews();
					View contentView = createAliPayPage();
					setContentView(contentView);
				}
				break;
			case 3: //财付通
				{
					contentLayout.removeAllViews();
					View contentView = createCaiFuTongPage();
					setContentView(contentView);
				}
				break;
			case 4: //移动充值卡
				{
					contentLayout.removeAllViews();
					View contentView = createRechargeCardPage(1);
					setContentView(contentView);
				}
				break;
			case 5:  //电信充值卡
				{
					contentLayout.removeAllViews();
					View contentView = createRechargeCardPage(2);
					setContentView(contentView);
				}
				break; 
			case 6:  //联通充值卡
				{
					contentLayout.removeAllViews();
					View contentView = createRechargeCardPage(3);
					setContentView(contentView);
				}
				break; 
			}
			
		}
		
	};
	
	/**
	 * Copies the selected entry from amountOptions into amount. This only holds while
	 * amountOptions is the array given to the spinner's adapter, which both spinner builders
	 * ensure.
	 */
	class AmountSelectedListener implements OnItemSelectedListener{
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			amount = amountOptions[position];
		}
		/**
		 * With no selection, amount keeps its last value.
		 */
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	@Override
	public void dismiss() {
		// The static reference is cleared before the window closes, so mHandlerDlg no longer
		// points at this dialog.
		sCurrentDialog = null;
		
		super.dismiss();
	}

}
