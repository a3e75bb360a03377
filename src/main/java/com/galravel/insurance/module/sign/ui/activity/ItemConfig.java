/*
 * An immutable description of one form row, such as its label, code, key, kind, options, hint,
 * input type, required flag, length limit, dependency, tips and validator, plus a current value
 * that setValue replaces. A second constructor swaps omitted arguments for defaults chosen by a
 * bitmask. equals and hashCode include the current value, so a config's hash changes whenever its
 * value is set.
 */
package com.galravel.insurance.module.sign.ui.activity;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.galravel.insurance.module.sign.ui.activity.StringValidator.Validators.EmptyValidator;

public final class ItemConfig {
    private final String label;
    private final String code;
    private final String key;
    private final ItemType type;
    private final String[] fields;
    private final String hint;
    private final int inputType;
    private final boolean require;
    private final int maxLength;
    private final String depend;    //  依赖项
    private final String tips;
    /**
     * When the defaulting constructor's 8192 bit is set, it holds the result of
     * EmptyValidator.INSTANCE.not().
     */
    private final Function1<String, Boolean> checker;
    /**
     * Typed Object because writers differ; InputItemView stores an Editable here, so readers
     * cannot assume a String.
     */
    private Object value;
    /**
     * Set only by the constructors, since no setter exists.
     */
    private String noFocusValue;

    /**
     * The checker's wildcard type is narrowed by an unchecked cast. No argument is null-checked,
     * and the fields array is kept as passed.
     */
    public ItemConfig(String label, String code, String key, ItemType type, String[] fields, String hint, int inputType, boolean require, int maxLength, Object value, String noFoucsValue, String depend, String tips, Function1<? super String, Boolean> checker) {
        this.label = label;
        this.code = code;
        this.key = key;
        this.type = type;
        this.fields = fields;
        this.hint = hint;
        this.inputType = inputType;
        this.require = require;
        this.maxLength = maxLength;
        this.value = value;
        this.noFocusValue = noFoucsValue;
        this.depend = depend;
        this.tips = tips;
        this.checker = (Function1<String, Boolean>) checker;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDepend() {
        return this.depend;
    }

    /**
     * Returns the stored array itself, so a caller's change to it also changes what equals and
     * hashCode see.
     */
    public final String[] getFields() {
        return this.fields;
    }

    public final String getHint() {
        return this.hint;
    }

    public final int getInputType() {
        return this.inputType;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getMaxLength() {
        return this.maxLength;
    }

    public final String getNoFocusValue() {
        return noFocusValue;
    }

    public final boolean isRequire() {
        return this.require;
    }

    public final String getTips() {
        return this.tips;
    }

    public final ItemType getType() {
        return this.type;
    }

    public final Object getValue() {
        return this.value;
    }

    /**
     * Each set bit in l replaces one argument with a default before delegating. 4 gives key null,
     * 16 fields, 32 hint, 64 inputType 0, 128 require true, 256 maxLength 0, 512 value, 1024
     * noFocusValue, 2048 depend, 4096 tips, and 8192 the EmptyValidator checker. Bits 1, 2 and 8
     * are never tested, so label, code and type always pass through. Example: l = 8196 (4 + 8192)
     * clears key and sets the default checker.
     */
    public ItemConfig(String label, String code, String key, ItemType type, String[] fields, String hint, int inputType, boolean require, int maxLength, Object value, String noFoucsValue, String depend, String tips, Function1 checker, int l, DefaultConstructorMarker marker) {
        this(label, code, (l & 4) != 0 ? null : key, type, (l & 16) != 0 ? null : fields, (l & 32) != 0 ? null : hint, (l & 64) != 0 ? 0 : inputType, (l & 128) != 0 ? true : require, (l & 256) != 0 ? 0 : maxLength, (l & 512) != 0 ? null : value, (l & 1024) != 0 ? null : noFoucsValue, (l & 2048) != 0 ? null : depend, (l & 4096) != 0 ? null : tips, (l & 8192) != 0 ? EmptyValidator.INSTANCE.not() : checker);
    }

    public final Function1<String, Boolean> getChecker() {
        return this.checker;
    }

    public String toString() {
        return "ItemConfig(label=" + this.label + ", code=" + this.code + ", key=" + this.key + ", type=" + this.type + ", fields=" + Arrays.toString(this.fields) + ", hint=" + this.hint + ", inputType=" + this.inputType + ", require=" + this.require + ", maxLength=" + this.maxLength + ", value=" + this.value + ", noFoucsValue=" + this.noFocusValue + ", depend=" + this.depend + ", tips=" + this.tips + ", checker=" + this.checker + ")";
    }

    /**
     * Folds every field in declaration order with multiplier 31, using 0 for nulls and
     * Arrays.hashCode for fields. require adds 1 or 0.
     */
    public int hashCode() {
        String str = this.label;
        int n = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.code;
        int n2 = (n + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.key;
        int n3 = (n2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        ItemType itemType = this.type;
        int n4 = (n3 + (itemType != null ? itemType.hashCode() : 0)) * 31;
        String[] arrstring = this.fields;
        int n5 = (n4 + (arrstring != null ? Arrays.hashCode(arrstring) : 0)) * 31;
        String str4 = this.hint;
        int n6 = (n5 + (str4 != null ? str4.hashCode() : 0)) * 31;
        int n7 = this.inputType;
        boolean bl = this.require;
        int n8 = 1;
        int n9 = bl ? 1 : 0;
        if (n9 != 0) {
            n9 = n8;
        }
        // Example: n6 = 0, inputType 1, require true, maxLength 10 gives ((0 + 1) * 31 + 1) * 31 +
        // 10 = 1002, times 31 = 31062.
        int n10 = (31 * ((n6 + n7) * 31 + n9) + this.maxLength) * 31;
        Object object = this.value;
        int n11 = (n10 + (object != null ? object.hashCode() : 0)) * 31;
        String str5 = this.noFocusValue;
        int n12 = (n11 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.depend;
        int n13 = (n12 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.tips;
        int n14 = (n13 + (str7 != null ? str7.hashCode() : 0)) * 31;
        Function1<String, Boolean> checker = this.checker;
        return n14 + (checker != null ? checker.hashCode() : 0);
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object instanceof ItemConfig) {
            ItemConfig itemConfig = (ItemConfig) object;
            // areEqual on the fields arrays uses Object.equals, so two distinct arrays with the
            // same contents compare as different.
            if (Intrinsics.areEqual((Object) this.label, (Object) itemConfig.label) && Intrinsics.areEqual((Object) this.code, (Object) itemConfig.code) && Intrinsics.areEqual((Object) this.key, (Object) itemConfig.key) && Intrinsics.areEqual(this.type, itemConfig.type) && Intrinsics.areEqual(this.fields, itemConfig.fields) && Intrinsics.areEqual((Object) this.hint, (Object) itemConfig.hint)) {
                if (this.inputType == itemConfig.inputType) {
                    if (this.require == itemConfig.require) {
                        // value takes part here too, so two configs that differ only in their
                        // current entry are unequal.
                        if ((this.maxLength == itemConfig.maxLength) && Intrinsics.areEqual(this.value, itemConfig.value) && Intrinsics.areEqual((Object) this.noFocusValue, (Object) itemConfig.noFocusValue) && Intrinsics.areEqual((Object) this.depend, (Object) itemConfig.depend) && Intrinsics.areEqual((Object) this.tips, (Object) itemConfig.tips) && Intrinsics.areEqual(this.checker, itemConfig.checker)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }
}
