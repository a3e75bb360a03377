/*
 * Defines the fixed set of sign-up form fields and picks out the ones a caller asks for by key.
 * Each call rebuilds the full list. It prefills name, ID number and login name from the current
 * user profile. It attaches validators such as the name, phone and digits checks, and the inviter
 * name field combines the name check with a non-empty check. filterFieldConfigs keeps the configs
 * whose key appears in the requested list.
 */
package com.galravel.insurance.module.sign.ui.activity;

import androidx.annotation.Nullable;

import com.galravel.insurance.module.user.bean.UserProfile;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class SignFieldConfigs {

    @Nullable
    public final List<ItemConfig> filterFieldConfigs(@Nullable List<String> fields) {
        // The result follows the order of the built-in list, not of fields. Duplicate keys in
        // fields add nothing extra, and keys with no matching config are ignored.
        List<ItemConfig> filtered = new ArrayList<>();
        for (ItemConfig config : SignFieldConfigs.fieldConfigs()) {
            // A null fields list matches nothing, so the result is an empty list rather than null.
            if (fields != null ? CollectionsKt.contains(fields, config.getKey()) : false) {
                filtered.add(config);
            }
        }
        return filtered;
    }

    // Built on each call, so the prefilled values are the current user's.
    private static List<ItemConfig> fieldConfigs() { return CollectionsKt.listOf(new ItemConfig[]{new ItemConfig("姓名", "name", "name", ItemType.NOFOCUSABLEINPUT, null, null, 0, false, 0, null, UserProfile.getUserProfile().getUserName(), null, "姓名只能为汉字或英文", StringValidator.Validators.NameValidator.INSTANCE, 3056, null), new ItemConfig("身份证号", "certNo", "ID", ItemType.NOFOCUSABLEINPUT, null, null, 0, false, 18, null, UserProfile.getUserProfile().getCertiNo(), null, null, null, 15088, null), new ItemConfig("手机号", "mobile", "cellphone", ItemType.NOFOCUSABLEINPUT, null, null, 2, false, 11, null, UserProfile.getUserProfile().getLoginName(), null, "请输入正确手机号", StringValidator.Validators.PhoneValidator.INSTANCE, 2736, null), new ItemConfig("验证码", "smsCode", "code", ItemType.SEND, null, null, 2, false, 0, null, null, "cellphone", "请输入正确验证码", StringValidator.Validators.DigitsValidator.INSTANCE, 1968, null), new ItemConfig("学历", "degree", "education", ItemType.ORGANIZATION, null, "请选择您的学历", 0, false, 0, null, null, null, "请选择学历", null, 12240, null), new ItemConfig("政治面貌", "politics", "politicalOrientation", ItemType.ORGANIZATION, null, "请选择您的政治面貌", 0, false, 0, null, null, null, "请选择政治面貌", null, 12240, null), new ItemConfig("居住地", "NATIONAL_REGION_CODE", "residence", ItemType.ADDRESS, new String[]{"province", "city", "town"}, "请选择你的居住地", 0, false, 0, null, null, null, "请选择居住地址", null, 12224, null), new ItemConfig("邀请人姓名", "inviterName", "inviterName", ItemType.INPUT, null, "您的邀请人必须已加入", 0, false, 0, null, null, null, "姓名只能为汉字或英文，请输入正确的姓名", StringValidator.Validators.NameValidator.INSTANCE.and(StringValidator.Validators.EmptyValidator.INSTANCE.not()), 4048, null), new ItemConfig("邀请人手机号", "inviterMobile", "inviterCellphone", ItemType.INPUT, null, "请输入邀请人手机号", 2, false, 0, null, null, null, "请输入正确的手机号码", StringValidator.Validators.PhoneValidator.INSTANCE, 3984, null), new ItemConfig("所属机构", "ORGANIZATION", "organization", ItemType.ORGANIZATION, new String[]{"agencyCode", "agencyName", "agencyId"}, "请选择你的所属机构", 0, false, 0, null, null, null, "请选择所属机构", null, 12096, null)}); }
    /**
     * Shared instance; the class holds no state of its own, so filterFieldConfigs behaves the same
     * through any reference.
     */
    public final static SignFieldConfigs INSTANCE;

    private SignFieldConfigs() {
    }

    static {
        SignFieldConfigs instance = new SignFieldConfigs();
        INSTANCE = instance;
    }
}
