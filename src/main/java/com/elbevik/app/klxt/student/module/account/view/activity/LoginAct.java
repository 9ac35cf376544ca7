/*
 * Login screen: it fills in stored credentials, keeps the field icons and the login button state
 * in line with the typed text, checks the input and asks LoginPresenter to log in. bindAndInit
 * relies on newPresenter having already set savedUsername and password, because it copies them
 * into the fields. The register, forgot-password and two fast-login buttons each open another
 * screen. onResume can also put a password from the "psd" extra into the field.
 */
package com.elbevik.app.klxt.student.module.account.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbevik.android.common.util.ClickUtils;
import com.elbevik.android.common.util.CommonUtils;
import com.elbevik.android.common.util.StringUtils;
import com.elbevik.android.common.widget.ClearEditText;
import com.elbevik.app.klxt.student.R;
import com.elbevik.app.klxt.student.base.BaseAppMVPActivity;
import com.elbevik.app.klxt.student.module.account.manager.UserInfoManager;
import com.elbevik.app.klxt.student.module.account.presenter.LoginContract;
import com.elbevik.app.klxt.student.module.account.presenter.LoginPresenter;

public class LoginAct extends BaseAppMVPActivity implements LoginContract.LoginView{
	@BindView(R.id.et_login_username)
	ClearEditText etUsername;
	@BindView(R.id.et_login_password)
	ClearEditText etPassword;
	@BindView(R.id.btn_login)
	Button btnLogin;

	private String savedUsername;
	/**
	 * validateInput overwrites both fields with the trimmed field text before they are passed to
	 * login. password first holds the stored value.
	 */
	private String username,password;

	public static void start(Context context) {
		Intent intent = new Intent(context, LoginAct.class);
		// NEW_TASK lets this start from a non-activity context. CLEAR_TOP finishes any activities
		// above an existing LoginAct in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_login;
	}

	@Override
	public LoginPresenter newPresenter() {
		// Clears stored user info, then reads the saved login name and password that bindAndInit
		// puts into the fields.
		UserInfoManager.clearUserInfo(appContext);
		savedUsername = UserInfoManager.getLoginName(appContext);
		password = UserInfoManager.getLoginPassword(appContext);
		return new LoginPresenter(this, this);
	}

	@Override
	protected void bindAndInit(Bundle savedInstanceState) {
		super.bindAndInit(savedInstanceState);

		// A saved name with no saved password puts focus on the password field. No saved name
		// leaves the username empty and focused.
		if (!StringUtils.isEmpty(savedUsername)) {
			etUsername.setText(savedUsername);
			if (!StringUtils.isEmpty(password))
				etPassword.setText(password);
			else
				etPassword.requestFocus();
		} else {
			etUsername.setText("");
			etUsername.requestFocus();
		}

		// Sets the icons and button state to match the text just filled in.
		updateLoginButton();
	}

	@Override
	protected void onPreCreate() {
		super.onPreCreate();
		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (validateInput()) {
						//登录
						((LoginPresenter) getPresenter()).login(username, password);
					}
					return true;
				}
				return false;
			}
		});
		// Every change in either field recomputes both icons and the login button's enabled state.
		etPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				updateLoginButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etUsername.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				updateLoginButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// On Done, hides the soft keyboard when the input method is active, and returning true
		// consumes the action.
		etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView view, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) view
							.getContext().getSystemService(
									INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),0);
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected boolean needsToolbar() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any progress indicator still showing when the screen goes away.
		dismissProgress();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read on every resume. Only a non-empty value replaces the password field, so a missing
		// or empty extra leaves what the user typed.
		String psd = getIntent().getStringExtra("psd");
		if (!StringUtils.isEmpty(psd)) {
			etPassword.setText(psd);
		}
	}

	@OnClick({ R.id.btn_login,
			R.id.btn_regist, R.id.btn_forgot_pwd, R.id.login_fast_sst,R.id.login_fast_hjy })
	public void onClick(View view) {
		// Taps that ClickUtils reports as a fast double click are ignored.
		if (!ClickUtils.isFastDoubleClick()) {
			switch (view.getId()) {
				case R.id.btn_login:
					// 隐藏键盘
					CommonUtils.hideSoftInput(this, view);
					// The network check comes before validation, so while offline only the network
					// toast appears.
					if (!isNetworkConnected()) {
						showToastWithIcon(R.drawable.bg_prompt_tip,
								getString(R.string.network_not_connected));
						return;
					}
					if (validateInput()) {
						((LoginPresenter) getPresenter()).login(username, password);
					}
					break;
				case R.id.btn_regist:
					RegistSendCodeAct.start(this);
					break;
				case R.id.btn_forgot_pwd:
					// Passes the stored savedUsername, not the current username field text,
					// together with 0.
					ForgotPwdInputPhoneAct.startActivity(this, savedUsername, 0);
					break;
				case R.id.login_fast_sst:
					SSTLoginAct.start(this);
					break;
				case R.id.login_fast_hjy:
					HJYListTypeAct.start(this);
					break;
			}
		}
	}

	/**
	 * Checks run in this order: username empty, password empty, password length 6 to 20, then
	 * username length 6 to 20. The first failure focuses its field and shows its toast. Both
	 * values are trimmed first, so " 12345 " becomes five characters and fails the password rule.
	 */
	private boolean validateInput() {
		boolean valid = false;

		username = etUsername.getText().toString().trim();
		password = etPassword.getText().toString().trim();
		if (StringUtils.isEmpty(username)) {
			etUsername.requestFocus();
			showToastWithIcon(R.drawable.bg_prompt_tip,
					getString(R.string.input_phone));
		} else if (StringUtils.isEmpty(password)) {
			etPassword.requestFocus();
			showToastWithIcon(R.drawable.bg_prompt_tip,
					getString(R.string.input_pass));
		} else if (password.length() < 6
				|| password.length() > 20) {
			etPassword.requestFocus();
			showToastWithIcon(R.drawable.bg_prompt_tip,
					getString(R.string.login_input_password_rule));
		} else if (username.length() < 6
				|| username.length() > 20) {
			etUsername.requestFocus();
			showToastWithIcon(R.drawable.bg_prompt_tip,
					getString(R.string.login_input_username_rule));
		} else {
			valid = true;
		}
		return valid;
	}

	private void updateLoginButton() {
		if (!StringUtils.isEmpty(etUsername.getText().toString()
				.trim())) {
			etUsername
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.klxt_login_useron, 0, 0, 0);
		} else {
			etUsername
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.klxt_login_user, 0, 0, 0);
		}
		if (!StringUtils.isEmpty(etPassword.getText().toString()
				.trim())) {
			etPassword
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.klxt_login_passwordon, 0, 0, 0);
		} else {
			etPassword
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.klxt_login_password, 0, 0, 0);
		}
		if (!StringUtils.isEmpty(etUsername.getText().toString()
				.trim()) && etPassword.getText().toString().trim().length()>=6) {
			btnLogin.setEnabled(true);
		} else {
			btnLogin.setEnabled(false);
		}
	}
}
