/*
 * Builds a centred form in code (logo, account field, password field and button) and signs in with
 * what the user typed. signIn refuses empty input. LanbaooPost then posts a Login as JSON in the
 * background behind the loading dialog and records the HTTP status in mHttpStatusCode. Back on the
 * UI thread it either caches the Login and UserView and opens LanbaooBabyChoose, or shows an
 * error. When the screen starts, a cached Login fills in the account, and a non-empty cached
 * password signs in at once.
 */
package com.jalritec.lanbaoo;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.jalritec.data.UserView;
import com.jalritec.demo.LanbaooBase;
import com.jalritec.http.LanbaooApi;
import com.jalritec.rest.Login;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * 登录：账号与密码。缓存里的 Login 填入账号；密码仍在（用户没有选退出）就直接登录。
 */
public class LanbaooLogin extends LanbaooBase {

	private EditText mAccount;
	private EditText mPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setBackgroundResource(R.drawable.bg_login_tv);
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView logo = new ImageView(this);
		logo.setImageResource(R.drawable.logo_tv);
		form.addView(logo, new LinearLayout.LayoutParams(LanbaooHelper.px2dip(600),
				LanbaooHelper.px2dip(200)));

		mAccount = initEditText("账号");
		mPassword = initEditText("密码");
		mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout.LayoutParams fieldLP = new LinearLayout.LayoutParams(
				LanbaooHelper.px2dip(700), LinearLayout.LayoutParams.WRAP_CONTENT);
		fieldLP.topMargin = LanbaooHelper.px2dip(40);
		form.addView(mAccount, fieldLP);
		form.addView(mPassword, fieldLP);

		Button login = new Button(this);
		login.setText("登录");
		login.setTextColor(Color.parseColor("#FFFFFF"));
		login.setTextSize(LanbaooHelper.px2sp(60));
		login.setBackgroundDrawable(LanbaooHelper.LanbaooDrawableList(this,
				R.drawable.login_button_tv_touch, R.drawable.login_button_tv));
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signIn(mAccount.getText().toString(), mPassword.getText().toString());
			}
		});
		form.addView(login, fieldLP);

		LayoutParams formRLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		formRLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.addView(form, formRLP);
		setContentView(mainLayout);
		mAccount.requestFocus();

		// Reads the same key that onPostExecute writes. A missing or unreadable entry gives null,
		// and the form waits for input.
		Login cachedLogin = (Login) mCache.getAsObject("Login");
		if (cachedLogin != null) {
			mAccount.setText(cachedLogin.getUsername());
			// A null or empty saved password skips the automatic sign-in and only fills in the
			// account.
			if (cachedLogin.getPassword() != null && cachedLogin.getPassword().length() > 0)
				signIn(cachedLogin.getUsername(), cachedLogin.getPassword());
		}
	}

	private EditText initEditText(String hint) {
		EditText et = new EditText(this);
		et.setHint(hint);
		et.setSingleLine(true);
		et.setTextSize(LanbaooHelper.px2sp(48));
		et.setTextColor(Color.parseColor("#333333"));
		return et;
	}

	private void signIn(String username, String password) {
		// Nothing is sent when either value is empty; the message shows for the default two
		// seconds instead.
		if (username.length() == 0 || password.length() == 0) {
			showMsg("请输入账号和密码");
			return;
		}
		Login login = new Login();
		login.setUsername(username);
		login.setPassword(password);
		new LanbaooPost().execute(login);
	}

	// 登录
	class LanbaooPost extends AsyncTask<Login, Void, UserView> {
		private Login login;

		@Override
		protected void onPreExecute() {
			showLoadingProgressDialog();
		}

		@Override
		protected UserView doInBackground(Login... params) {
			login = params[0];
			try {
				HttpEntity<Login> requestEntity = new HttpEntity<Login>(login, requestHeaders);
				RestTemplate restTemplate = new RestTemplate();
				// The Jackson converter writes the Login body as JSON and reads the response into
				// UserView; the headers from LanbaooBase ask for JSON.
				restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
				restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
				ResponseEntity<UserView> response = restTemplate.exchange(LanbaooApi.USERCENTER
						+ "/mobile/login", HttpMethod.POST, requestEntity, UserView.class);
				mHttpStatusCode = response.getStatusCode().value();
				return response.getBody();
			} catch (HttpStatusCodeException e) {
				// RestTemplate's default error handler throws this for 4xx and 5xx replies. The
				// status is kept and null is returned, so onPostExecute shows the
				// wrong-credentials message.
				mHttpStatusCode = e.getStatusCode().value();
			} catch (RestClientException e) {
				mHttpStatusCode = -1;
			}
			return null;
		}

		@Override
		protected void onPostExecute(UserView userView) {
			dismissProgressDialog();
			// Only status 200 with a body counts as success; for example, a 201 reply or an empty
			// 200 falls through to the wrong-credentials message.
			if (mHttpStatusCode == 200 && userView != null) {
				// Both entries are written before finish, so the next screen can read UserView and
				// a later start can sign in again from Login.
				mCache.put("Login", login);
				mCache.put("UserView", userView);
				startActivity(new Intent(LanbaooLogin.this, LanbaooBabyChoose.class));
				finish();
			} else if (mHttpStatusCode == -1) {
				showMsg("网络异常，请检查网络");
			} else {
				showMsg("账号或密码错误");
			}
		}
	}
}
