package com.nd.commplatform;

/**
 * 异步回调接口
 *
 * A destroyed listener is no longer called: requests test isDestroy() before they deliver. The
 * result text is the server's message ("Result"), set before the callback.
 */
public abstract class NdCallbackListener<T>
{

	private boolean isDestroy;
	private String result;

	public abstract void callback(int responseCode, T t);

	public void destroy()
	{
		// Never reset: once destroyed, a listener stays silent for good.
		isDestroy = true;
	}

	public boolean isDestroy()
	{
		return isDestroy;
	}

	public void setResult(String result)
	{
		this.result = result;
	}

	public String getResult()
	{
		return result;
	}
}
