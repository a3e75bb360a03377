/*
 * Validators are string predicates, each a Function1 from a possibly null string to Boolean, that
 * can be combined with and and not. Single-check validators are stateless singletons reached
 * through INSTANCE. AndValidator and NotValidator wrap other validators and are built by the and
 * and not methods. For example, NameValidator.INSTANCE.and(EmptyValidator.INSTANCE.not()) accepts
 * a string only if it passes the name check and is not null or empty.
 */
package com.galravel.insurance.module.sign.ui.activity;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Regex;

public abstract class StringValidator implements Function1<String, Boolean> {

    static {
        new Validators(null);
    }

    // 两项校验都通过才视为通过
    @NonNull
    public final StringValidator and(@NonNull StringValidator other) {
       return new Validators.AndValidator(this, other);
    }

    @NonNull
    public final StringValidator not() {
       // The result inverts this validator on every input, null included.
       return new Validators.NotValidator(this);
    }


    public final static class Validators {
        public static final class AlwaysValidator extends StringValidator {
            public static final AlwaysValidator INSTANCE;
            @Override
            public Boolean invoke(String s) {
                // Accepts every input, null included.
                return true;
            }
            private AlwaysValidator() {
            }
            static {
                AlwaysValidator instance = new AlwaysValidator();
                INSTANCE = instance;
            }
        }

        public static final class AndValidator extends BinaryValidator {
            @Override
            public Boolean invoke(String s) {
                // Short-circuits: right is not run when left rejects the input.
                return (super.getLeft().invoke(s) && super.getRight().invoke(s));
            }

            public AndValidator(@NonNull StringValidator left, @NonNull StringValidator right) {
                super(left, right);
            }
        }

        public static final class DigitsValidator extends StringValidator {
            public static final DigitsValidator INSTANCE;
            @Override
            public Boolean invoke(String s) {
                // Regex.matches requires the whole string to match, so "123" passes while "",
                // "12a" and null fail.
                return s != null ? new Regex("\\d+").matches(s) : false;
            }
            private DigitsValidator() {
            }

            static {
                DigitsValidator instance = new DigitsValidator();
                INSTANCE = instance;
            }
        }

        public static final class EmptyValidator extends StringValidator {
            public static final EmptyValidator INSTANCE;
            @Override
            public Boolean invoke(String in) {
                // Returns true for null or "", so it reports emptiness rather than validity; wrap
                // it with not() to require a value.
                return in == null || in.length() == 0;
            }

            private EmptyValidator() {
            }

            static {
                EmptyValidator instance = new EmptyValidator();
                INSTANCE = instance;
            }
        }

        public static final class PhoneValidator extends StringValidator {

            public static final PhoneValidator INSTANCE;
            @Override
            public Boolean invoke(String in) {
                // Passes only a 1 followed by exactly ten digits, eleven characters in all; a ten-
                // or twelve-digit string, or one with spaces or a plus sign, fails.
                return in != null ? new Regex("1\\d{10}").matches(in) : false;
            }

            private PhoneValidator() {
            }

            static {
                PhoneValidator instance = new PhoneValidator();
                INSTANCE = instance;
            }
        }

        public static final class NameValidator extends StringValidator {
            public static final NameValidator INSTANCE;
            @Override
            public Boolean invoke(String s) {
                // Null is rejected here. Any other string is judged by the top-level NameValidator
                // class of the same package, not by this nested one.
                return s != null ? com.galravel.insurance.module.sign.ui.activity.NameValidator.isValidName(s) : false;
            }
            private NameValidator() {
            }

            static {
                NameValidator instance = new NameValidator();
                INSTANCE = instance;
            }

        }

        public static final class NotValidator extends StringValidator {
            @Override
            public Boolean invoke(String in) {
                // Null input is passed through unchanged, so the wrapped validator decides how
                // null is treated.
                return !checker.invoke(in);
            }
            private final StringValidator checker;

            public NotValidator(@NonNull StringValidator checker) {
                super();
                this.checker = checker;
            }
        }

        /**
         * Holds the two operands of a two-input combinator; both are fixed at construction.
         */
        public static abstract class BinaryValidator extends StringValidator {


            public final StringValidator getLeft() {
                return left;
            }
            private final StringValidator left;


            public final StringValidator getRight() {
                return right;
            }
            private final StringValidator right;

            public BinaryValidator(@NonNull StringValidator left, @NonNull StringValidator right) {
                super();
                this.left = left;
                this.right = right;
            }
        }
        private Validators() {
        }

        public Validators(DefaultConstructorMarker marker) {
            this();
        }
    }
}
