/*
 * Posts raw bytes to a URL outside the WebView and shows the result in it. postData clears the
 * WebView's session cookies, then sends the POST on an AsyncTask with automatic redirects turned
 * off and buffers the response. Back on the UI thread, the client's cookies are copied into the
 * WebView's CookieManager. A 3xx response with a Location header is then followed with loadUrl.
 * Any other response body is shown with the POST URL as its base.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

public class PostWebView extends WebView {
	
	private Context context;
	private AsyncTask loadTask;
	
	public PostWebView(Context context) {
		super(context);
		this.context = context;
	}

	private void clearSessionCookies() {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeSessionCookie();
	}

	/**
	 * Each cookie is stored under a URL built from its domain plus its path, as "name=value". For
	 * example, domain "h.com", path "/a" and cookie sid=1 give setCookie("h.com/a", "sid=1"). Only
	 * name and value are copied. Returns true only if the client's store held at least one cookie.
	 */
	private boolean syncCookies(DefaultHttpClient client) {
		final List<Cookie> cookies = client.getCookieStore().getCookies();
		final boolean sync = cookies.size() > 0;
		if (sync) {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();

			String cookieUrl;
			for (int i = 0; i < cookies.size(); i++) {
				final Cookie c = cookies.get(i);
				final StringBuilder cookieString = new StringBuilder();
				cookieString.append(c.getDomain());
				cookieString.append(c.getPath());
				cookieUrl = cookieString.toString();

				// Reuses the builder for the cookie text once the URL string has been taken from
				// it.
				cookieString.setLength(0); // clear
				cookieString.append(c.getName());
				cookieString.append("=");
				cookieString.append(c.getValue());

				cookieManager.setCookie(cookieUrl, cookieString.toString());
			}
		}
		return sync;
	}
	
	private String resolveUrl(String currentUrl, String redirect) {
		if (redirect != null 
				&& !(redirect.length() == 0) 
				&& !redirect.startsWith("http://") 
				&& !redirect.startsWith("https://")) {
	    	if (redirect.charAt(0) == '/') {
	    		if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
		    		String parts[], hostParts[];
		    		parts = currentUrl.split("//");
		    		hostParts = parts[1].split("/");
		    		// redirect already starts with '/'
		    		redirect = parts[0] + "//" + hostParts[0] + redirect;
	    		}
	    	} else {
				int lastSlashIdx = currentUrl.lastIndexOf('/');
				if (lastSlashIdx >= 1 && currentUrl.charAt(lastSlashIdx - 1) == '/') {
					redirect = currentUrl + "/" + redirect;
				} else {
					redirect = currentUrl.substring(0, lastSlashIdx + 1) + redirect;
				}
			}
	    }
		return redirect;
	}
	
	/**
	 * Reads the whole entity as text, ending each line with CRLF, and shows it as HTML with baseUrl
	 * as base. A read error part way through still shows whatever was read.
	 */
	private void loadResponseBody(HttpResponse response, String baseUrl) {
		BufferedReader reader;
		StringBuilder result;
		String readLine;
		InputStream entityStream;
		try {
			entityStream = response.getEntity().getContent();
			reader = new BufferedReader(new InputStreamReader(entityStream));
			result = new StringBuilder();
			try {
				while ((readLine = reader.readLine()) != null) {
					result.append(readLine + "\r\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					entityStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			loadDataWithBaseURL(baseUrl, result.toString(), "text/html", "utf-8", null);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Automatic redirects are off so a 3xx reaches onPostExecute, where the WebView loads the
	 * target itself. Each call builds a new client, so its cookie store holds only cookies set by
	 * this response.
	 */
	private void sendPost(String url, byte[] data) {
		clearSessionCookies();
		BasicHttpParams params = new BasicHttpParams();
		HttpClientParams.setRedirecting(params, false);
		
		final DefaultHttpClient client = new DefaultHttpClient(params);
		final HttpPost httpPost = new HttpPost(url);
		
		httpPost.setEntity(new ByteArrayEntity(data));
		httpPost.addHeader("Content-type", "text/html");
		httpPost.addHeader("Connection", "Close");
		
		// Raw AsyncTask: params[0] is the post and params[1] is the client, matching the execute
		// call below.
		loadTask = new AsyncTask() {
			// Kept so onPostExecute can read this client's cookie store.
			private DefaultHttpClient client;
			@Override
			protected Object doInBackground(Object... params) {
				
				HttpPost post = (HttpPost) params[0];
				client = (DefaultHttpClient) params[1];
				HttpResponse response = null;
				// On a protocol or I/O error the exception is printed and null is returned, so
				// onPostExecute does nothing.
				try {
					response = client.execute(post);
					if (response.getEntity() != null) {
						// read here, before the connection is shut down below
						response.setEntity(new BufferedHttpEntity(response.getEntity()));
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Shutting down the connection manager only closes connections; the body was
					// read above, and the cookie store stays readable for syncCookies on the UI
					// thread.
					client.getConnectionManager().shutdown();
				}
				return response;
			}
			
			@Override
			protected void onPostExecute(Object result) {
				Header[] headers;
				HttpResponse response = (HttpResponse) result;
				if (response != null) {
					int statusCode = response.getStatusLine().getStatusCode();
					syncCookies(client);
					
					// A status of two or more digits starting with '3' counts as a redirect, for
					// example 302.
					String code = String.valueOf(statusCode);
					if (code.length() > 1 && code.charAt(0) == '3') {
						headers = response.getHeaders("location");
						String redirect = null;
						if (headers != null && headers.length > 0) {
							redirect = headers[0].getValue();
						}
						
						if (redirect != null) {
							final StringBuilder url = new StringBuilder();
							// Anything starting with "http" is used as given. Everything else is
							// resolved against the POST URL.
							if (redirect.indexOf("http") == 0 || redirect.indexOf("https") == 0) {
								url.append(redirect);
							} else {
								url.append(resolveUrl(httpPost.getURI().toString(), redirect));
							}
							// The WebView fetches the target itself, and the return skips showing
							// the redirect's body.
							loadUrl(url.toString());
							return;
						}
					}
					// Reached for non-redirect statuses and for a 3xx without a Location header.
					loadResponseBody(response, httpPost.getURI().toString());
				}
			}
		}.execute(httpPost, client);
	}
	
	/**
	 * Returns at once; the request and page load happen asynchronously.
	 */
	public void postData(String url, byte[] data) {
		sendPost(url, data);
	}
	
}
