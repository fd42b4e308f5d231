package com.braberia.wbfinance.apage.main_inletsys.controller;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.google.gson.Gson;
import com.braberia.framework.base.AbsBaseActivity;
import com.braberia.framework.libs.http.RequestBuilder;
import com.braberia.framework.libs.permission.PermissionCallback;
import com.braberia.framework.libs.permission.PermissionDialog;
import com.braberia.framework.libs.permission.PermissionHelper;
import com.braberia.framework.libs.permission.PermissionRequest;
import com.braberia.framework.libs.permission.RationaleListener;
import com.braberia.framework.log.DateUtil;
import com.braberia.framework.log.ImageEncoder;
import com.braberia.framework.log.Logger;
import com.braberia.framework.log.PrefsStore;
import com.braberia.framework.log.ToastUtil;
import com.braberia.framework.widget.dialog.AlertDialog;
import com.braberia.framework.widget.dialog.LoadingDialogManager;
import com.braberia.framework.widget.dialog.pickerview.OptionsPickerView;
import com.braberia.framework.widget.editview.ClearEditText;
import com.braberia.framework.widget.menu.spinner_angmarch.NiceSpinner;
import com.braberia.inletsys.R;
import com.braberia.wbfinance.WBFinanceApplication;
import com.braberia.wbfinance.apage.account.login.model.LoginResponse;
import com.braberia.wbfinance.apage.main.controller.MainActivity;
import com.braberia.wbfinance.apage.main.model.BaseResponse2;
import com.braberia.wbfinance.apage.main_inletsys.asset.AssetReader;
import com.braberia.wbfinance.apage.main_inletsys.model.ContactInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.CustomerInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.EducationInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.IdentityInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.KeyValue;
import com.braberia.wbfinance.apage.main_inletsys.model.ProvinceInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.RequestSign;
import com.braberia.wbfinance.apage.main_inletsys.model.TicketInfo;
import com.braberia.wbfinance.apage.main_inletsys.model.TokenInfo;
import com.braberia.wbfinance.config.ApiConstants;
import com.braberia.wbfinance.db.UserInfoDao;
import com.braberia.wbfinance.model.UserInfo;
import com.braberia.wbfinance.device.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the close contact and address, runs face verification, then submits the student
 * application. The chain is: dictionary (150) → tap next → flow choice (331) → token (332) → RPSDK
 * → result (333), or sign (120) → liveness → order (130). Either branch ends in submitApply (212).
 */
public class SchoolConfirmActivity extends AbsBaseActivity {
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.cet_school_name)
	EditText cetSchoolName;
	@Bind(R.id.cet_major)
	EditText cetMajor;
	@Bind(R.id.cet_entrance_date)
	EditText cetEntranceDate;
	@Bind(R.id.cet_leave_school_date)
	EditText cetLeaveSchoolDate;
	@Bind(R.id.ns_relationship)
	NiceSpinner nsRelationship;
	@Bind(R.id.cet_name)
	ClearEditText cetName;
	@Bind(R.id.cet_phone)
	ClearEditText cetPhone;
	@Bind(R.id.iv_address_list)
	ImageView ivAddressList;
	@Bind(R.id.btn_next)
	Button btnNext;
	@Bind(R.id.tv_address)
	TextView tvAddress;
	@Bind(R.id.cet_particularAddress)
	TextView cetParticularAddress;
	@Bind(R.id.ivLinkmanHint)
	ImageView ivLinkmanHint;
    // 解析数据成功
    private static final int MSG_PARSE_SUCCESS = 2;
    // 解析数据失败
    private static final int MSG_PARSE_FAILURE = 3;
    /**
     * Read from the intent in initData. It may be null, and then the school fields stay empty.
     */
    private EducationInfo learnInfo;
    /** 所有省的数据 */
    private ArrayList<ProvinceInfo> provinces = new ArrayList<>();
    /** 所有省的城市 */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /** 所有城市的地区 */
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();
    /**
     * Each flag is kept by a text watcher. The next button is enabled only while all four are
     * true.
     */
    private boolean addressFilled, particularAddressFilled, phoneFilled,
            nameFilled;
    /**
     * Written only on the main thread by parseHandler. The address picker stays closed until it is
     * true.
     */
    private boolean dataParsed = false;

    String placeholder = "";
    /**
     * Set only by the picker, with no separators (e.g. "A"+"B"+"C" gives "ABC"). submitApply sends
     * it with the detailed address appended.
     */
    private String address;
    /** The picker's choice as saved, "A:B:C". */
    private String pickedAddress = "";
    private static final int MSG_START_PARSE = 1;
    /**
     * Once set it stays non-null, so a second MSG_START_PARSE never starts another parse.
     */
    private Thread parseThread;
    private volatile boolean parseFailed = false;

    /**
     * Stays FACE_NONE until a 331 response names a known flow.
     */
    private FaceType faceType = FaceType.FACE_NONE;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 设置默认状态为隐藏状态
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setCustomLayoutEnabled(false);
        // The layout must be set before ButterKnife.bind, or the bound views cannot be found.
        setContentView(R.layout.activity_school_confirm);
        ButterKnife.bind(this);
        // Must be read before onPrepare, which copies it into the school fields.
        learnInfo = (EducationInfo) getIntent().getSerializableExtra("learnInfo");

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.getInstance(context).setMessage("申请流程还未完成,\n是否确定退出申请?").setOkText("退出")
						.setOkListener(new AlertDialog.OkListener() {

							@Override
							public void onConfirm() {
								// Result 102 tells the caller the application was abandoned.
								// onActivityResult passes the same code further up.
								setResult(102);
								finish();
							}
						}).showAlert();
			}
		});
        // The address JSON is parsed off the main thread. The picker checks dataParsed before
        // opening.
        parseHandler.sendEmptyMessage(MSG_START_PARSE);
        onPrepare();

        bindInputWatchers();
        // Records the event only. The 315 response is logged and changes no state.
        RequestBuilder.post().url(ApiConstants.customerEventUrl).id(315).addParam("event", "补充联系信息")
                .responseType(LoginResponse.class).needLogin(true).build().execute(new ApiCallback());

        // 限定地址输入框,不能输入特殊字符
        cetParticularAddress.setFilters(new InputFilter[]{addressInputFilter, new InputFilter.LengthFilter(40)});
        // The name shares the address filter but is limited to 20 characters, against 40 for the
        // detailed address.
        cetName.setFilters(new InputFilter[]{addressInputFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();

		// 填充学校信息
        nsRelationship.attachDataSource(WBFinanceApplication.relationTypes);
        // The spinner first shows the shared list, which the 150 response may replace later.
        if (learnInfo != null) {
            cetSchoolName.setText(learnInfo.schoolName);
            cetMajor.setText(learnInfo.major);
            cetEntranceDate.setText(learnInfo.entranceDate);
            cetLeaveSchoolDate.setText(learnInfo.graduateDate);
        }
		// The response (code 150) replaces the relation list with the student entries.
		RequestBuilder.post().url(ApiConstants.commonDicMapUrl).id(150).addParam("key", "CONTACT_RELATIONSHIP_STUDENT").build()
				.execute(new ApiCallback());
	}

	@OnClick({ R.id.tv_address, R.id.btn_next, R.id.ivLinkmanHint, R.id.iv_address_list })
	public void onViewClicked(View view) {
		String address;
		switch (view.getId()) {
		case R.id.tv_address:
            if (dataParsed) {
                showAddressPicker();
            } else {
                Toast.makeText(SchoolConfirmActivity.this,
                        "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
            }
			break;
		case R.id.btn_next:

            // This local shadows the address field. It only extends the saved string; submitApply
            // appends the detailed address to the field set by the picker.
            address = cetParticularAddress.getText().toString().trim();
            // 保存地址信息
			String tempAddress = pickedAddress + ":" + address;
			// The picked "A:B:C" plus "Room 1" gives "A:B:C:Room 1", on every tap (a retry after a
			// refused face check saves the same four parts).
			PrefsStore.putEncryptedString(WBFinanceApplication.context,
					"SAVE_ADDRESS", tempAddress);
            // When the flag is false, face verification is marked passed locally and the
            // application is submitted at once.
            if (Constants.TRUE_FLAG) {
				RequestBuilder.post().url(ApiConstants.commonLiveVerifyUrl).id(331).responseType(KeyValue.class).build()
						.execute(new ApiCallback());
            } else {
                ToastUtil.show(WBFinanceApplication.context, "刷脸成功");
                UserInfoDao.setFaceVerifySuccess(context, true);
                WBFinanceApplication.user.isFaceVerifySuccess = true;
                submitApply();
            }
			break;
		case R.id.ivLinkmanHint:
			AlertDialog.getInstance(context).setStyle(1).setMessage("密切联系人仅在无法与您取得联系时使用,不作其他用途.").setOkText("确定")
					.showAlert();
			break;
		case R.id.iv_address_list:
			// The contact picker (request 2) opens only after READ_CONTACTS is granted.
			requestContactPermission();
			break;
		}
	}

	@Override
	protected void onResponse(String body, int requestCode, boolean showLoading,
			Object parsed) {
		super.onResponse(body, requestCode, showLoading, parsed);
		// Non-"0" codes for 130 and 333 end silently. Only 212 shows the server message.
		switch (requestCode) {
		case 120:
			if (parsed != null) {
				// 腾讯云SDK刷脸
				RequestSign reqSignInfo = (RequestSign) parsed;
				startLiveness(reqSignInfo);
			}
			break;
		case 130:
			if (parsed != null) {
				BaseResponse2 rsp = (BaseResponse2) parsed;
				if (rsp.code.equals("0")) {
					ToastUtil.show(WBFinanceApplication.context, "刷脸成功");
					UserInfoDao.setFaceVerifySuccess(context, true);
					WBFinanceApplication.user.isFaceVerifySuccess = true;
					submitApply();
				}
			}
			break;
		case 150:
			try {
				// Both keys are read before any shared field is replaced. A missing "1" or "4"
				// throws and leaves the lists as they were.
				JSONObject data = new JSONObject(body);
				String parent = data.getString("1");
				String basic = data.getString("4");
				WBFinanceApplication.relationTypes = new LinkedList<>();
				WBFinanceApplication.relationTypes.add(parent);
				WBFinanceApplication.relationTypes.add(basic);
				nsRelationship.attachDataSource(WBFinanceApplication.relationTypes);

				// 关系代码-名称对应表
				WBFinanceApplication.relationCodes = new HashMap<>();
				WBFinanceApplication.relationCodes.put("1", parent);
				WBFinanceApplication.relationCodes.put("4", basic);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 212:
			// 提交申请
			if (parsed != null) {
				BaseResponse2 rsp = (BaseResponse2) parsed;
				if (rsp.code.equals("0")) {
					ToastUtil.show(WBFinanceApplication.context,
                            "申请账户成功");

					Intent intent = new Intent();
					intent.setClass(this, LoanExaminationActivity.class);
					intent.putExtra("FirstEnter", true);
					// A 102 or 103 result from this screen closes this activity as well.
					startActivityForResult(intent, 5);

				} else {
					ToastUtil.show(WBFinanceApplication.context,
							rsp.message);
				}
			}
			break;
		case 315:
			if (parsed != null) {
				LoginResponse rsp = (LoginResponse) parsed;
				if ("0".equals(rsp.code)
						&& "OK".equalsIgnoreCase(rsp.status)) {
                    Logger.error(SchoolConfirmActivity.class,
                            "补充学生信息记录");
				}
			}
			break;
		// 获取腾讯人脸认证或阿里人脸认证
		case 331:
			// A value other than "aliyun" or "qcloud" keeps the previous faceType. With FACE_NONE,
			// startFaceVerify only logs.
			if (parsed != null) {
				KeyValue v = (KeyValue) parsed;
				if ("liveVerifyFlag".equals(v.key)) {
					if ("aliyun".equals(v.value)) {
						faceType = FaceType.FACE_ALIYUN;
					} else if ("qcloud".equals(v.value)) {
						faceType = FaceType.FACE_TENCENT;
					}
					startFaceVerify();
				}
			}
			break;
		case 332:
			if (parsed != null) {
				final TokenInfo tokenInfo = (TokenInfo) parsed;
				// Only AUDIT_PASS goes on to request 333. A failed or missing audit leaves the
				// screen as it is.
				RPSDK.start(tokenInfo.token, this, new RPSDK.RPCompletedListener() {
					@Override
					public void onAuditResult(RPSDK.AUDIT audit) {
						Logger.error(IDInfoActivity.class,
                                "audio result = " + audit);
						if (audit == RPSDK.AUDIT.AUDIT_PASS) {
							// 刷脸结果
							TicketInfo info = new TicketInfo();
							info.certId = WBFinanceApplication.user.certId;
							info.ticketId = tokenInfo.ticketId;
							RequestBuilder.post().url(ApiConstants.liveVerifyResultUrl).id(333)
									.content(new Gson().toJson(info)).responseType(BaseResponse2.class).build()
									.execute(new ApiCallback());
						} else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
							// tips: 认证不通过
						} else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
							// tips: 未认证
						}
					}
				});
			}
			break;
		case 333:
			if (parsed != null) {
				if ("0".equals(((BaseResponse2) parsed).code)) {
					ToastUtil.show(WBFinanceApplication.context, "刷脸成功");
					UserInfoDao.setFaceVerifySuccess(context, true);
					WBFinanceApplication.user.isFaceVerifySuccess = true;
					submitApply();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 展示地址选择器
	 */
	private void showAddressPicker() {

		// Three strings are built from one selection. For province A, city B, district C: field
		// "ABC", label "A  B  C", saved "A:B:C".
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int options2,
							int options3, View v) {
						// 返回的分别是三个级别的选中位置
						address = provinces.get(options1).getPickerText()
								+ cityNames.get(options1).get(options2)
								+ districtNames.get(options1).get(options2).get(options3);

						String textAddress = provinces.get(options1).getPickerText()
								+ "  " + cityNames.get(options1).get(options2)
								+ "  "
								+ districtNames.get(options1).get(options2).get(options3);
						tvAddress.setText(textAddress);
						// 保存地址信息
						String tempAddress = provinces.get(options1).getPickerText()
								+ ":" + cityNames.get(options1).get(options2)
								+ ":"
								+ districtNames.get(options1).get(options2).get(
										options3);
						// The saved value is replaced here. The next button later saves it with the
						// detailed address appended.
						pickedAddress = tempAddress;
						PrefsStore.putEncryptedString(WBFinanceApplication
								.context, "SAVE_ADDRESS",
								tempAddress);
					}
				}).setTitleText("城市选择")
				.setTextColorOut(Color.BLACK)
				.setTextColorCenter(Color.BLACK)
				.setContentTextSize(20).setCyclic(false).build();
		pvOptions.setPicker(provinces, cityNames, districtNames);
		// Preselection matches by substring. The first matching province wins, within it the last
		// matching city, and the district is always index 0.
		if (WBFinanceApplication.locationInfo != null) {
			int provinceInd = 0, cityInd = 0;
			for (int i = 0; i < provinces.size(); i++) {
				if (WBFinanceApplication.locationInfo.province.contains(provinces.get(i).getName())) {
					provinceInd = i;
					List<ProvinceInfo.CityInfo> cityList = provinces.get(i).getCity();
					for (int j = 0; j < cityList.size(); j++) {
						if (WBFinanceApplication.locationInfo.city.contains(cityList.get(j).getName())) {
							cityInd = j;
						}
					}
					break;
				}
			}
			// With no province match, both indexes stay 0 and the first entry is shown.
			pvOptions.setSelectOptions(provinceInd, cityInd, 0);
		}
		pvOptions.show();
	}

    private PermissionCallback contactPermissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限授予，打开联系人列表
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 2);
        }

        // Only a permanent denial opens the settings dialog. A plain denial does nothing, so a
        // later tap can ask again.
        @Override
        public void onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限拒绝，提示用户开启权限
            if (PermissionHelper.hasPermanentlyDenied(SchoolConfirmActivity.this, deniedPermissions)) {
                PermissionHelper.settingsDialog(SchoolConfirmActivity.this,
                        REQUEST_CONTACT_PERMISSION).show();
            }
        }
    };

    /**
     * Proceeding or cancelling here lets the permission request continue or stop.
     */
    private RationaleListener contactPermissionRationale = new RationaleListener() {
        @Override
        public void onRationale(int requestCode, final PermissionRequest action) {
            PermissionDialog.create(SchoolConfirmActivity.this)
                    .setTitle("温馨提示")
                    .setMessage("请开启获取联系人功能，以便为您提供更好的服务")
                    .setPositiveButton("好,给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.cancel();
                            action.proceed();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.cancel();
                            action.cancel();
                        }
                    })
                    .show();
        }
    };

    /**
     * Request code for the settings dialog. It differs from the permission request (1) and the
     * contact pick (2).
     */
    private static final int REQUEST_CONTACT_PERMISSION = 4;

    /**
     * Request code 1 belongs to the permission helper and is not handled in onActivityResult.
     */
    private void requestContactPermission() {
        PermissionHelper.with(this)
                .requestCode(1)
                .permissions(new String[]{Manifest.permission.READ_CONTACTS})
                .callback(contactPermissionCallback)
                .rationale(contactPermissionRationale).request();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 2:
			// 选择联系人回调
			if (resultCode == RESULT_OK && data != null) {
				Cursor cursor = this.managedQuery(data.getData(), null, null,
						null, null);
				// Only the first row is read, which is the single contact the picker returns.
				cursor.moveToFirst();
				ContactInfo cinfo = readContact(cursor, this);
				if (!TextUtils.isEmpty(cinfo.phone)) {
					cetPhone.setText(cinfo.phone);
				}
				if (!TextUtils.isEmpty(cinfo.name)) {
					cetName.setText(cinfo.name);
				}
			}
			break;
		default:
			break;
		}
		// Runs for every request code, so 102 and 103 from any child close this screen with the
		// same result.
		switch (resultCode) {
		case 102:
			setResult(102);
			finish();
			break;
		case 103:
			setResult(103);
			Logger.error(MainActivity.class, "学籍信息页面关闭了!");
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns an empty ContactInfo when the cursor is null, or when reading fails after the dialog
	 * is shown.
	 */
	private ContactInfo readContact(Cursor cursor, Context cont) {
		ContactInfo ci = new ContactInfo();
		if (cursor != null) {
			try {
				int contactId = cursor.getInt(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
                Logger.error(SchoolConfirmActivity.class,
                        "联系人id：" + contactId);
				String name = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                Logger.error(SchoolConfirmActivity.class,
                        "联系人名字:" + name);

				// The phone query runs only for a positive contact id.
				if (contactId > 0) {
					String id = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					String userName = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					ci.name = userName;

					// 查询联系人所有电话号码
					Cursor phonecur = cont.getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = " + id, null, null);
					try {
					if (phonecur.moveToFirst()) {
						while (!phonecur.isAfterLast()) {
							int phoneFieldColumnIndex = phonecur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
							int phoneTypeIndex = phonecur.getInt(phonecur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
							String phoneNumber = phonecur
									.getString(phoneFieldColumnIndex);
							// Only mobile numbers are kept. With several, the last one read wins,
							// and with none the phone stays empty.
							switch (phoneTypeIndex) {
							// 只取手机号码
							case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
								ci.phone = phoneNumber;
                                Logger.error(SchoolConfirmActivity.class,
                                        "联系人电话:" + phoneNumber);
								break;
							default:
								break;
							}
							phonecur.moveToNext();
						}
					}
					} finally {
						if (phonecur != null && !phonecur.isClosed()) {
							phonecur.close();
						}
					}
				}
			} catch (Exception e) {
                // Any read failure is treated as missing permission and sends the user to
                // settings.
                PermissionHelper.settingsDialog(this, REQUEST_CONTACT_PERMISSION)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveText("好，去设置")
                        .show();
			}
		}
		return ci;
	}

	/**
	 * The button starts disabled because the watchers fire only on later edits.
	 */
	private void bindInputWatchers() {
		btnNext.setEnabled(false);
		// 地址选择文字改变监听器
		tvAddress.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start,
					int lengthBefore, int lengthAfter) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable text) {
				String place = text.toString();
				if (place.length() > 0) {
					addressFilled = true;
				} else {
					addressFilled = false;
				}
				updateSubmitButton();
			}
		});
		// 详细地址输入框文字改变监听器
		cetParticularAddress.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start,
					int lengthBefore, int lengthAfter) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable text) {
				String place = text.toString();
				if (place.length() > 0) {
					particularAddressFilled = true;
				} else {
					particularAddressFilled = false;
				}
				updateSubmitButton();
			}
		});

		cetName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start,
					int lengthBefore, int lengthAfter) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable text) {
				String place = text.toString();
				if (place.length() > 0) {
					nameFilled = true;
				} else {
					nameFilled = false;
				}
				updateSubmitButton();
			}
		});
		cetPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start,
					int lengthBefore, int lengthAfter) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable text) {
				String job = text.toString();
				// Exactly 11 characters counts as filled, so both 10 and 12 keep the button
				// disabled.
				if (job.length() == 11) {
					phoneFilled = true;
				} else {
					phoneFilled = false;
				}
				updateSubmitButton();
			}
		});
	}

	/**
	 * The enabled state and the background change together, so the look always matches what a tap
	 * does.
	 */
	private void updateSubmitButton() {
		if (nameFilled && phoneFilled && addressFilled
				&& particularAddressFilled) {
			btnNext.setEnabled(true);
			btnNext.setBackgroundResource(R.drawable.selector_btn_round_main_style_bg);
		} else {
			btnNext.setEnabled(false);
			btnNext.setBackgroundResource(R.drawable.selector_btn_cancel_bg);
		}
	}

	/**
	 * Runs on parseThread. provinces, cityNames and districtNames stay index-aligned per province
	 * and city, as the picker needs.
	 */
	private void parseAddressData() {
		String JsonData = new AssetReader().readAsset(SchoolConfirmActivity.this, "province.json");
		ArrayList<ProvinceInfo> jsonBean = parseProvinceJson(JsonData);

		// Lists are appended, not cleared, so this must run only once per activity.
		provinces = jsonBean;

		for (int i = 0; i < jsonBean.size(); i++) {
			// 遍历所有的省
			ArrayList<String> cityList = new ArrayList<>();
			ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();

			for (int j = 0; j < jsonBean.get(i).getCity().size(); j++) {
				// 遍历省份下的所有城市
				String cityName = jsonBean.get(i).getCity().get(j).getName();
				cityList.add(cityName);// 添加城市

				// 遍历所有的城市，判断此城市是否有地区的数据
				ArrayList<String> cityAreaList = new ArrayList<>();// 该城市的所有地区列表
				// 如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
				if (jsonBean.get(i).getCity().get(j).getArea() == null
						|| jsonBean.get(i).getCity().get(j).getArea().size() == 0) {
					// A city with no areas gets one "" entry, so the third column always has an
					// index 0.
					cityAreaList.add("");
				} else {
					for (int d = 0; d < jsonBean.get(i).getCity().get(j).getArea().size(); d++) {
						cityAreaList.add(jsonBean.get(i).getCity().get(j).getArea().get(d));
					}
				}
				provinceAreaList.add(cityAreaList);// 添加该城市所有地区的数据
			}

			cityNames.add(cityList);
			districtNames.add(provinceAreaList);
		}
		if (!parseFailed) {
			parseHandler.sendEmptyMessage(MSG_PARSE_SUCCESS);
		}
	}

    /**
     * Returns the provinces parsed before any error, possibly none. The failure is reported
     * through parseHandler.
     */
    public ArrayList<ProvinceInfo> parseProvinceJson(String result) {
		ArrayList<ProvinceInfo> jsonBeanList = new ArrayList<>();
		try {
			JSONArray data = new JSONArray(result);
			Gson gson = new Gson();
			for (int i = 0; i < data.length(); i++) {
				ProvinceInfo entity = gson.fromJson(data.optJSONObject(i)
						.toString(), ProvinceInfo.class);
				jsonBeanList.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			parseFailed = true;
			parseHandler.sendEmptyMessage(MSG_PARSE_FAILURE);
		}
		return jsonBeanList;
	}

    /**
     * Created with no looper, so it binds to the thread that builds the activity. Messages from
     * parseThread are handled there.
     */
    private Handler parseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_PARSE:
                    if (parseThread == null) {// 如果已创建就不再重新创建子线程了
                        Logger.error(SchoolConfirmActivity.class, "开始解析数据");
                        parseThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                parseAddressData();
                            }
                        });
                        parseThread.start();
                    }
                    break;
                case MSG_PARSE_SUCCESS:
                    dataParsed = true;
                    Logger.error(SchoolConfirmActivity.class, "解析数据成功");
                    break;
                case MSG_PARSE_FAILURE:
                    Logger.error(SchoolConfirmActivity.class, "解析数据失败");
                    break;
            }
        }
    };

	// 过滤表情等特殊符号
    public InputFilter addressInputFilter = new InputFilter() {
        // Rejects the whole inserted text if any character is a surrogate (which covers emoji), an
        // other symbol, private use or a math symbol.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
				int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE
                        || type == Character.OTHER_SYMBOL
                        || type == Character.PRIVATE_USE
                        || type == Character.MATH_SYMBOL) {
					// Returning "" drops the full insertion, not just the offending character.
					return "";
				}
			}
			// Null keeps the source text unchanged.
			return null;
		}
	};

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the exit dialog and is consumed here. Other keys are passed on to the parent class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.getInstance(context)
                    .setMessage("申请流程还未完成,\n是否确定退出申请?")
                    .setOkText("退出").setOkListener(new AlertDialog.OkListener() {

                @Override
                public void onConfirm() {
                    setResult(102);
                    finish();
                }
            }).showAlert();
            return true;
        }
        return super.onKeyDown(keyCode, event);// 继续执行父类其他点击事件
    }

    /**
     * The phone number is sent only in the "qcloud" branch. The other branch sends the ID holder's
     * name, ID number and both ID card images.
     */
    private void startFaceVerify() {
        String userId = PrefsStore.getEncryptedString(context, "phone_number", "");
        if (faceType == FaceType.FACE_ALIYUN) {
            RPSDK.initialize(RPSDK.RPSDKEnv.RPSDKEnv_ONLINE, getApplicationContext());
            IdentityInfo identityInfo = new IdentityInfo();
            identityInfo.certId = WBFinanceApplication.user.certId;
            identityInfo.name = WBFinanceApplication.user.name;
            try {
                // If encoding fails, the token request is still sent without the images.
                identityInfo.identityCardPhoto1 = ImageEncoder.encode(WBFinanceApplication.user.IDPositiveImagePath);
                identityInfo.identityCardPhoto2 = ImageEncoder.encode(WBFinanceApplication.user.IDBackImagePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBuilder.post().url(ApiConstants.liveVerifyTokenUrl).id(332).content(new Gson().toJson(identityInfo))
                    .responseType(TokenInfo.class).needLogin(true).build().execute(new ApiCallback());
        } else if (faceType == FaceType.FACE_TENCENT) {
            // 获取腾讯云刷脸签名
				RequestBuilder.post().url(ApiConstants.cloudfaceSignUrl).id(120).addParam("mobileNo", userId)
						.responseType(RequestSign.class).needLogin(true).build().execute(new ApiCallback());
        } else {
            Logger.error(IDInfoActivity.class, "人脸识别接口获取失败");
        }
    }

    // 提交申请
    private void submitApply() {
        // Identity fields come from the stored user. Contact fields come from the form at the
        // moment of submission.
        CustomerInfo applyInfo = new CustomerInfo();
        UserInfo userInfo = UserInfoDao.getUserInfo(getApplicationContext());
        applyInfo.certId = userInfo.certId;
        applyInfo.name = userInfo.name;
        applyInfo.mobileNo = userInfo.phone;
        // 密切联系人信息
        applyInfo.contactName = cetName.getText().toString();
        // Sends the relation text as displayed, not its code from relationCodes.
        applyInfo.contactRelation = nsRelationship.getText().toString();
        applyInfo.contactPhoneNo = cetPhone.getText().toString();
        applyInfo.address = address + cetParticularAddress.getText().toString().trim();

        applyInfo.issuedAuthority = PrefsStore.getEncryptedString(
                WBFinanceApplication.context, "issuedAuthority", "");
        applyInfo.certAddress = PrefsStore.getEncryptedString(
                WBFinanceApplication.context, "certAddress", "");
        // When nothing is stored, "2035.01.01" is passed to DateUtil.convert.
        String certExpireDate = PrefsStore.getEncryptedString(
                WBFinanceApplication.context, "certExpireDate", "2035.01.01");
        Logger.debug(BindBankCardActivity.class,
                "certExpireDate=" + certExpireDate);
        applyInfo.certExpireDate = DateUtil
                .convert(certExpireDate);
        Logger.debug(BindBankCardActivity.class,
                "转换后的certExpireDate：" + applyInfo.certExpireDate);

        Logger.error(BindBankCardActivity.class,
                "tongdun status =");
        applyInfo.tongdunBlackbox = "";
        applyInfo.deviceType = "Android";

		// Allows 20 * 1000 = 20000 ms for this request.
		RequestBuilder.post().url(ApiConstants.studentRegistrationUrl).id(212).content(new Gson().toJson(applyInfo))
				.needLogin(true).responseType(BaseResponse2.class).build().timeout(20 * 1000L).execute(new ApiCallback());
	}

	/**
	 * The 316 event is posted first. Its response has no case in onResponse.
	 */
	public void startLiveness(final RequestSign reqSignInfo) {
		RequestBuilder.post().url(ApiConstants.customerEventUrl).id(316).addParam("event", "活体识别")
				.responseType(LoginResponse.class).needLogin(true).build().execute(new ApiCallback());
		String userName = cetName.getText().toString();
		String userId = WBFinanceApplication.user.certId;
		// A lowercase check letter is uppercased, e.g. "1234x" becomes "1234X".
		if (userId.contains("x")) {
			userId = userId.replace('x', 'X');
		}
		// 获取用户ip地址
		String ip = "ip=" + getWifiIpAddress();

		// 设置腾讯云SDK参数
		Bundle bundle = new Bundle();
		com.webank.faceaction.code.FaceVerifier.InputData inputData = new com.webank.faceaction.code.FaceVerifier.InputData(userName, "01", userId,
				reqSignInfo.userId, ip, "lgt=113.9537;lat=22.5044;", "YOUR_APP_ID", "1.0.0", reqSignInfo.nonce,
				reqSignInfo.userId, reqSignInfo.sign, true, com.webank.faceaction.ui.FaceActionView.VerifyMode.MIDDLE,
				"YOUR_SDK_LICENSE");
		bundle.putSerializable("inputData", inputData);
		bundle.putBoolean("showSuccessPage", true);
		bundle.putBoolean("showFailPage", true);
		bundle.putString("colorMode", "white");
		com.webank.faceaction.code.FaceVerifier.getInstance().init(SchoolConfirmActivity.this, bundle, new com.webank.faceaction.code.FaceVerifier.ResultCallback() {

			@Override
			public void onSuccess() {
                LoadingDialogManager.getInstance().hide();
				com.webank.faceaction.code.FaceVerifier.getInstance().startVerifyActivity(new com.webank.faceaction.code.FaceVerifier.VerifyListener() {

					@Override
					public void onResult(int orderStatus, boolean isCompareSuccess,
							String livenessId, String bestFrame, String sdkVersion, Bundle data) {
						// Only orderStatus 0 submits the order (130). Any other status shows a
						// toast and stops.
						if (orderStatus == 0) {
							RequestBuilder.get().url(ApiConstants.cloudfaceVerificationUrl).id(130)
									.addParam("loanProdId", "P2119")
									.addParam("orderNo", reqSignInfo.userId).needLogin(true)
									.responseType(BaseResponse2.class).build().execute(new ApiCallback());
						} else {
							ToastUtil.show(WBFinanceApplication.context, "人脸认证失败，请重新再试。");
						}
					}
				});
			}

			@Override
			public void onError(String errorCode, String errorMessage) {
                LoadingDialogManager.getInstance().hide();
                // Code "-20000" shows the error message with the toast. Other codes get the
                // generic retry text.
                if (errorCode.equals("-20000")) {
                    ToastUtil.show(WBFinanceApplication.context, "传入参数有误！" + errorMessage);
                } else {
                    ToastUtil.show(WBFinanceApplication.context, "人脸认证失败，请重新再试。");
                }
			}
		});
	}

	/**
	 * 获取WIFI Ip地址
	 */
	public String getWifiIpAddress() {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF)
				+ "." + (ipAddress >> 24 & 0xFF);
		return ip;
	}

    /**
     * FACE_NONE means no 331 response has named a known flow.
     */
    enum FaceType {
        FACE_TENCENT, FACE_ALIYUN, FACE_NONE
    }
}
