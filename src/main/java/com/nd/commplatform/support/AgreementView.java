/*
 * Shows the registration agreement in a framed page with a back button, a visible title bar, no
 * right button, no bottom bar and a scrollable body. The frame calls these overrides to set the
 * title flags, inflate the layout and then fill it. Filling reads a text entry out of a zip packed
 * as a raw resource and puts it in the text view.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 显示注册协议，内容从 raw 资源中的 zip 包读取
 */
public class AgreementView extends NdFrameInnerContent {

	protected TextView agreementView;

	public AgreementView(Context context) {
		super(context);
	}

	@Override
	protected void initTitleInfo() {
		backButtonVisible = true;
		titleBarVisible = true;
		titleText = this.getContext().getString(
				ResourceIds.StringIds.agreement_title);
		rightButtonVisible = false;
		rightButtonText = null;
		rightButtonListener = null;
		bottomBarVisible = false;
		scrollable = true;
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(
				ResourceIds.LayoutIds.agreement, null);
	}

	@Override
	protected void initContentView(View parent) {
		agreementView = (TextView) parent.findViewById(
				ResourceIds.ViewIds.agreement_text);
		String agreement = null;
		try {
			// If reading throws, the exception is printed and the text view keeps whatever text
			// the layout gave it.
			agreement = readAgreement();
			agreementView.setText(agreement);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void updateFrameInfo(boolean newState, int subIdx) {
	}

	/**
	 * Steps through the zip entries until one is named nd_regist_agreement.txt, then reads that
	 * entry line by line and ends each line with '\n'. If no entry has that name, the result is an
	 * empty string.
	 */
	protected String readAgreement() throws IOException {
		String agreementFileName = "nd_regist_agreement.txt";
		InputStream is = this.getContext()
				.getResources().openRawResource(ResourceIds.RawIds.agreement_archive);
		ZipInputStream zis = new ZipInputStream(is);
		BufferedReader reader = new BufferedReader(new InputStreamReader(zis));
		ZipEntry entry = null;
		StringBuffer text = new StringBuffer();
		String line;
		while ((entry = zis.getNextEntry()) != null) {
			if (entry.getName().equals(agreementFileName)) {
				// The reader wraps the zip stream, so readLine returns null at the end of the
				// current entry, not at the end of the whole archive.
				while ((line = reader.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}
				break;
			}
		}
		reader.close();
		zis.close();
		is.close();
		return text.toString();
	}
}
