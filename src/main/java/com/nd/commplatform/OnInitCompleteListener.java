/*
 * Collects NdCallbackListener objects and gates the init-complete callback. destroy calls destroy
 * on every collected listener, empties the list and sets a flag. After that, finishInitProcess no
 * longer reaches onComplete.
 */
package com.nd.commplatform;

import java.util.ArrayList;
import java.util.List;

/**
 * init完成接口
 *
 */
public abstract class OnInitCompleteListener
{

	public static final int FLAG_NORMAL = 0;
	public static final int FLAG_FORCE_CLOSE = 1;
	private List<NdCallbackListener> list = new ArrayList<NdCallbackListener>();
	private boolean isDestroy;

	protected abstract void onComplete(final int nd_flag);

	/**
	 * 添加ndcallbacklistener到list中
	 *
	 * @param cb
	 */
	public void addNdCallbackListener(NdCallbackListener cb)
	{
		list.add(cb);
	}

	/**
	 * destroy listener list
	 *
	 */
	public void destroy()
	{
		if (list != null && list.size() > 0)
		{
			for (NdCallbackListener cb : list)
			{
				cb.destroy();
			}
		}
		isDestroy = true;
		list.clear();
	}

	public void finishInitProcess(int nd_flag)
	{
		// Once destroy has run, this flag stays set, because nothing resets it.
		if (!isDestroy)
		{
			this.onComplete(nd_flag);
		}
	}
}
