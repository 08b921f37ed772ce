package com.nd.commplatform.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebPayView extends NdFrameInnerContent {
    private ProgressBar progressBar;
    private WebView webView;
    private String url;
    private boolean rechargeFlag = false;
    private int payAfterRecharge;
    private HashMap<String, String> params = new HashMap<String, String>();
    
    private NdBuyInfo buyInfo;
    
    public WebPayView(Context context) {
        super(context);
    }

    public void sendSms(Context context, String dstAddr, String msg, String action) {
        SmsManager sm = SmsManager.getDefault();
        ArrayList<String> contents = sm.divideMessage(msg);
        ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>(1);
        ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>(1);
        sentIntents.add(PendingIntent.getBroadcast(context, 0, new Intent(action), 0));
        // the list holding the broadcast is passed as the sent-intents argument
        sm.sendMultipartTextMessage(dstAddr, null, contents, sentIntents, deliveryIntents);
    }
    
    public static final String SMS_SENT_ACTION = "com.android.sms.ndsns.MESSAGE_SENT";
    public static final String SMS_SEND_BACK_ACTION = "com.android.sms.ndsns.MESSAGE_SEND_BACK";
    private String callbackJs;
    private BroadcastReceiver smsReceiver = new BroadcastReceiver()
    {
		private void handleSent(Intent intent, Context context) {
    		String action = intent.getAction();
            if (action.equals(SMS_SENT_ACTION)) {//发送端
        		handleSentResult(intent, context);
        	}
		}

		private void handleSentResult(Intent intent, Context context) {
			int rst_code = this.getResultCode();
    		context.unregisterReceiver(this);
    		switch (rst_code) {
    		case android.app.Activity.RESULT_OK:
    			if (params.get("ReturnUrl") != null && webViewClient != null) {
    				webView.loadUrl(resolveUrl(url, params.get("ReturnUrl")));
    			}
    			
    			if (rechargeFlag) {
	            	PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_ASYN_SMS_SENT);
	            }
    			
    			break;
    			
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
            case SmsManager.RESULT_ERROR_RADIO_OFF:
            case SmsManager.RESULT_ERROR_NULL_PDU:
            	Toast.makeText(context, context.getString(R.string.iap_sns_sms_send_fail), Toast.LENGTH_LONG).show();
                break;
    		default:
    			Toast.makeText(context, context.getString(R.string.iap_sns_sms_send_fail), Toast.LENGTH_LONG).show();
    		}
		}
		
		private void handleSendBack(Intent intent, Context context) {
    		int rst_code = this.getResultCode();
    		context.unregisterReceiver(this);
    		String result = (rst_code == android.app.Activity.RESULT_OK) ? "1" : "0";
    		if (!TextUtils.isEmpty(callbackJs)) {
    			webView.loadUrl("javascript:{" + callbackJs + "(" + result +")};");
    			callbackJs = null;
    		}
    		Logger.logDebug("MM短信发送! Result: " + result);
		}
    	
    	@Override
    	public void onReceive(Context context, Intent intent)
    	{
    		String action = intent.getAction();
            if (action.equals(SMS_SENT_ACTION)) {//发送端
        		handleSent(intent, context);
        	}
            else if (action.equals(SMS_SEND_BACK_ACTION)) {//发送端
        		handleSendBack(intent, context);
        	}
    	}
    };
    
    private String resolveUrl(String base, String relative) {
		if (relative == null || relative.length() == 0)
			return relative;
		if (relative.startsWith("http://") || relative.startsWith("https://"))
			return relative;
		if (relative.charAt(0) == '/') {
			if (base.startsWith("http://") || base.startsWith("https://")) {
				String[] ps = base.split("//");
				String[] ss = ps[1].split("/");
				return ps[0] + "//" + ss[0] + "/" + relative;
			}
			else
				return relative;
		}
		else {
			int index = base.lastIndexOf('/');
			if (index >= 1 && base.charAt(index - 1) == '/') {
				return base + "/" + relative;
			}
			else {
				return base.substring(0, index + 1) + relative;
			}
		}
	}
    
    private boolean accessEnabled = false;
    public static void open(Context context) {
    	BundleStore.startControlCenterAt(context, -1, 1123, null);
    }

    public static void sendOrderSerial(String orderSerial) {
        ParamBundle bundle = new ParamBundle(5001);
        bundle.putExtra("OrderSerial", orderSerial);
        BundleStore.pushItem(1114, bundle);
    }
    
    private Map<String, String> parseQuery(String url) {
    	Map<String, String> query = new HashMap<String, String>();
    	String queryString = url.substring(url.indexOf("?") + 1);
        String[] p = queryString.split("&");
        for (int i = 0; i < p.length; i++) {
        	String[] q = p[i].split("=");
        	if (q.length == 2) {
        		query.put(URLDecoder.decode(q[0]), URLDecoder.decode(q[1]));
        	}
        }
		return query;
    }

    private Dialog dialog;
    private void showLoading() {
    	if (dialog == null) {
        	View view = new View(getContext());
        	view.setBackgroundColor(Color.TRANSPARENT);
        	dialog = new Dialog(getContext(), R.style.NDIAP92LoadingDialog);
	        dialog.setContentView(view);
	        dialog.setCancelable(false);
        }
        dialog.show();
    }
    
    private void hideLoading() {
		if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        	dialog = null;
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.iap_app_web_pay, null);
    }

    @Override
    protected void initTitleInfo() {
    	titleBarVisible = false;
    	backButtonVisible = false;
    	titleText = null;
    	rightButtonVisible = false;
    	rightButtonText = null;
    	rightButtonListener = null;
    	homeButtonVisible = false;
        this.bottomBarVisible = false;
        
    }

	private WebViewClient webViewClient;

    @Override
    protected void initContentView(View contentView) {
    	progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
        LinearLayout main_view = (LinearLayout) findViewById(R.id.nd_dialog_main_view);
        webView = new WebView(getContext());
        webView.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(true);
        url = ChannelManager.getInstance().getSupportUrl(getContext());

        WebSettings set = webView.getSettings();  
        set.setJavaScriptEnabled(true);
        set.setCacheMode(WebSettings.LOAD_NORMAL);
        main_view.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    @Override
    protected void updateFrameInfo(boolean isRebuild, int state) {
        if (null != webView) {
            webView.requestFocus();
        }
        BundleStore.getIntent().removeExtra("ND2Bean91ManageView_smsValueParam");
        if (isRebuild) 
        {
            webView.setDownloadListener(new DownloadListener() {
                public void onDownloadStart(String url, String userAgent,
                        String contentDisposition, String mimetype,
                        long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
                    webView.getContext().startActivity(intent);  
                }
            });
            
            webViewClient = new WebClient();
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new ChromeClient());
            payAfterRecharge = BundleStore.getIntent().getIntExtra("SNSBalanceNoEnoughView_payAfterRecharge", -1);
            if ((payAfterRecharge == 2) ||
            		(payAfterRecharge == 1)) {
            	rechargeFlag = true;
            }
            BundleStore.getIntent().removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
            
            if (rechargeFlag) {
            	//充值接口，加车
            	this.url += "&Ver=2";
            }else{
            	//非充值次接口，加车
            	this.url += "&Ver=1";
            }
            
            if ((payAfterRecharge == 2) || 
                    (payAfterRecharge == 1) ) {
            	this.url += "&payType=" + payAfterRecharge;
            }
            
            
            Intent params = BundleStore.getIntent();
            if (PayAfterRechargeState.getBuyInfo() != null) {
            	buyInfo = PayAfterRechargeState.getBuyInfo();
            }
            else {
            	buyInfo = params.getParcelableExtra("productInfo");
            }
            
            if (buyInfo == null) {
            	webView.loadUrl(url);
            }
            else {
            	AdDataManager.getInstance(getContext()).saveBuyInfo(buyInfo);
            	
            	JSONObject json;
				try {
					json = new JSONObject();
					json.put("CooOrderSerial", buyInfo.getSerial());
					json.put("ProductId", buyInfo.getProductId());
					json.put("ProductName", buyInfo.getProductName());
					json.put("ProductPrice", buyInfo.getProductPrice());
					json.put("ProductOrginalPrice", buyInfo.getProductOrginalPrice());
					json.put("ProductCount", buyInfo.getCount());
					json.put("PayDescription", buyInfo.getPayDescription());
					
	            	RequestPacket encoder = new RequestPacket((byte) 2, (short) -1, getContext());
					byte[] encoded = encoder.encode(json.toString().getBytes("utf-8"));
					webView.postUrl(url, encoded);
	            	
				} catch (Exception e) {
					e.printStackTrace();
				}
            	
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
    	switch (keyCode) { 
            case KeyEvent.KEYCODE_BACK: { 
                if (orderSnUsed) {
                	BundleStore.finishAll();
                }
                else {
                   	BundleStore.goBackItem(null);
                }
                return true; 
            }
    	} 
    	return super.onKeyDown(keyCode, event);
    }

    
    private static final String orderSnUsedMark = "OrderSnUsed=";
    private boolean orderSnUsed = false;
    class WebClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            
            if ((payAfterRecharge == 2) && rechargeFlag) {
            	if ( PendingResults.hasPending(2) && PendingResults.getPending(2) != NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_ASYN_SMS_SENT) {
                	PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED);
                }
            }
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            removeAllViews();
            addView(LayoutInflater.from(getContext()).inflate(R.layout.iap_web_pay_error, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            TextView message = (TextView) findViewById(R.id.web_error_message);
            message.setText(description);
         }
  
        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	boolean consumed = true;
        	Logger.logDebug("单机支付url捕获: " + url);
        	if (url.indexOf(orderSnUsedMark) != -1) {
        		orderSnUsed = true;
        	}
        	
        	if (url.indexOf(UrlConstants.PATH_PREFIX + "QueryConsumeRecord") != -1) {
        		BundleStore.pushItem(1107, null);
        	}
        	else if (url.indexOf(UrlConstants.PATH_PREFIX + "QueryCreditRecord") != -1) {
        		BundleStore.pushItem(1112, null);
        	}
        	else if (url.indexOf(UrlConstants.PATH_PREFIX + "BackToClient") != -1) {
        		if (orderSnUsed) {
        			BundleStore.finishAll();
        		}
               	else {
                   	BundleStore.goBackItem(null);
                }
        	}
        	else if (url.indexOf(UrlConstants.PATH_PREFIX + "SmsSend") != -1) {
        		String[] parms = url.split("&");
        		
        		params.clear();
        		for (String s : parms) {
        			if (s.indexOf("Text=") != -1) {
        				String[] p = s.split("Text=");
        				params.put("Text", URLDecoder.decode(p[1]));
        			}
        			else if (s.indexOf("SPNo=") != -1) {
        				String[] p = s.split("SPNo=");
        				params.put("SPNo", URLDecoder.decode(p[1]));
        			}
        			else if (s.indexOf("ReturnUrl=") != -1) {
        				String[] p = s.split("ReturnUrl=");
        				params.put("ReturnUrl", URLDecoder.decode(p[1]));
        			}
        		}
        		if (!params.isEmpty()) {
        			IntentFilter itFilter = new IntentFilter();
        	        itFilter.addAction(SMS_SENT_ACTION);
        	        getContext().registerReceiver(smsReceiver, new IntentFilter(SMS_SENT_ACTION));
        	        sendSms(getContext(), params.get("SPNo"), params.get("Text"), SMS_SENT_ACTION);
        		}
        	}
        	else if (url.indexOf(UrlConstants.PATH_PREFIX + "DownApp") != -1) {
        		DownloadHandler downloadHandler = new DownloadHandler();
        		consumed = downloadHandler.handle(WebPayView.this, getContext(), url);
        	}
        	else if (url.indexOf(UrlConstants.PATH_PREFIX + "CallPhone") != -1) {
        		String[] parms = url.split("&");
        		String phoneNo = null;
        		for (String s : parms) {
        			if (s.indexOf("PhoneNo=") != -1) {
        				String[] p = s.split("PhoneNo=");
        				phoneNo = URLDecoder.decode(p[1]);
        				break;
        			}
        		}
        		if (phoneNo != null) {
        			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("tel://" + phoneNo));
            		try {
                		BundleStore.getActivity().startActivity(intent);
            		}
            		catch (Exception e) {
            			
            		}
        		}
        	}
        	else if (url.indexOf(UrlConstants.PATH_PREFIX + "CallAlipayOfExpressWay") != -1) {
        		AlipayLauncher.getInstance(getContext()).launch(webView, url);
        	}
        	else if (url.indexOf(UrlConstants.PATH_PREFIX + "PayResultNotice") != -1) {
        		String[] parms = url.split("&");
        		for (String s : parms) {
        			if (s.indexOf("result=") != -1) {
        				String[] p = s.split("result=");
        				if (p != null && p.length > 1 && !TextUtils.isEmpty(p[1])) {
	        				if (p[1].equals("1")) {
	        					if (buyInfo != null) {
	        						AdDataManager.getInstance(getContext()).removeBuyInfo(buyInfo.getSerial());
	        					}
	        					PendingResults.setResult(2, 0);
	        				}
	        				else if (p[1].equals("0")) {
	        					if (buyInfo != null) {
	        						AdDataManager.getInstance(getContext()).removeBuyInfo(buyInfo.getSerial());
	        					}
	        					PendingResults.setResult(2, NdErrorCode.ND_COM_PLATFORM_ERROR_PAY_FAILURE);		
	        				}
        				}
        				break;
        			}
        		}
        	}
        	else if (url.indexOf(UrlConstants.PATH_PREFIX + "OpenInNewWindow") != -1) {
        		String toUrl = null;
        		String[] parms = url.split("&");
        		for (String s : parms) {
        			if (s.indexOf("ToUrl=") != -1) {
        				String[] p = s.split("ToUrl=");
        				toUrl = URLDecoder.decode(p[1]);
        				break;
        			}
        		}
        		if (!TextUtils.isEmpty(toUrl)) {
        			Intent intent = new Intent();
        			intent.setAction("android.intent.action.VIEW"); 
        			intent.setData(Uri.parse(toUrl));
        			getContext().startActivity(intent);
        		}
        	}
        	else if (url.indexOf(UrlConstants.PATH_PREFIX + "CallToSendSms") != -1) {
        		Map<String, String> parms = parseQuery(url);
        		callbackJs = parms.get("CallbackJs");
        		
        		String orderNo = parms.get("OrderNo");
        		if (buyInfo != null && !TextUtils.isEmpty(orderNo)) {
        			if (!orderNo.equals(buyInfo.getSerial())) {
        				AdDataManager.getInstance(getContext()).removeBuyInfo(buyInfo.getSerial());
        				buyInfo.setSerial(orderNo);
        				AdDataManager.getInstance(getContext()).saveBuyInfo(buyInfo);
        			}
        		}
        		
        		getContext().registerReceiver(smsReceiver, new IntentFilter(SMS_SEND_BACK_ACTION));
        		sendSms(getContext(), parms.get("SPNo"), parms.get("Text"), SMS_SEND_BACK_ACTION);
        	}
        	else if (url.indexOf(UrlConstants.PATH_PREFIX + "EnableUserAccess") != -1) {
        		Map<String, String> parms = parseQuery(url);
        		accessEnabled = "1".equals(parms.get("enable"));
        		if (accessEnabled) {
                    hideLoading();
                }
        		else {
                    showLoading();
            	}
        	}
        	else {
        		consumed = super.shouldOverrideUrlLoading(view, url);
        	}
			return consumed;
		}
    	
    	@Override
    	public void onReceivedSslError(WebView view, SslErrorHandler handler,
    			SslError error) {
    		handler.cancel();
    	}
    };
    
    class ChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress>=0 && newProgress< 100){
            	progressBar.setVisibility(View.VISIBLE);
            }
            else {
            	progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            BundleStore.goBackItem(null);
        }

        @Override
        public boolean onJsAlert(WebView view, String url,String message, final JsResult result) {
            new AlertDialog.Builder(getContext())
            .setMessage(message)
            .setPositiveButton(android.R.string.ok,
                             new DialogInterface.OnClickListener() {
                                 public void onClick(DialogInterface dialog, int which) {
                                     result.confirm();
                                 }
                             })
           .setCancelable(false)
           .create()
           .show();
           return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            builder.setNeutralButton(android.R.string.cancel,
                           new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   result.cancel();
                               }
                           });
            builder.setCancelable(false);
            builder.show().setCanceledOnTouchOutside(false);
            return true;
        }

    }
}
