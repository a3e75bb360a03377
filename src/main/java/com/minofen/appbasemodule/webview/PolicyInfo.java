/*
 * Carries a policy notice between components as a Parcelable tree of three levels: the notice
 * holds a list of sections, and each section holds a title, two lists of items and a folded or
 * open flag. Each level's constructor must read its fields in exactly the order its writeToParcel
 * writes them, or every later field is read from the wrong place.
 */
package com.minofen.appbasemodule.webview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Policy notice shared from a page: sections (DetailBean) of titled items (ContentBean), some of
 * which fold out on request. Parcelled in field order, like CoveragePlan.
 */
public class PolicyInfo implements Parcelable {

    private List<DetailBean> detail;

    public PolicyInfo() {
    }

    protected PolicyInfo(Parcel in) {
        // Reads the one typed list writeToParcel wrote; when null was written, the list reads back
        // as null rather than empty.
        detail = in.createTypedArrayList(DetailBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(detail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform, and by the typed-list calls of an enclosing object, to rebuild
     * instances from a parcel.
     */
    public static final Creator<PolicyInfo> CREATOR = new Creator<PolicyInfo>() {
        @Override
        public PolicyInfo createFromParcel(Parcel source) {
            return new PolicyInfo(source);
        }

        @Override
        public PolicyInfo[] newArray(int size) {
            return new PolicyInfo[size];
        }
    };

    public static class DetailBean implements Parcelable {

        private String title;
        private List<ContentBean> content;
        /**
         * The second item list, kept apart from content, holds the items that show only when the
         * section is unfolded.
         */
        private List<ContentBean> needSpreadContent;
        /**
         * Whether the section is currently unfolded; it travels with the parcel, so a rebuilt
         * notice keeps each section's state.
         */
        private boolean spreaded;

        public String getTitle() {
            return title;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public List<ContentBean> getNeedSpreadContent() {
            return needSpreadContent;
        }

        public boolean isSpreaded() {
            return spreaded;
        }

        /**
         * Only the parcel can build a section, in the order title, content, needSpreadContent and
         * then the flag.
         */
        protected DetailBean(Parcel in) {
            title = in.readString();
            content = in.createTypedArrayList(ContentBean.CREATOR);
            needSpreadContent = in.createTypedArrayList(ContentBean.CREATOR);
            // Parcel has no boolean field, so the flag travels as one byte: 1 for unfolded, 0 for
            // folded, and any non-zero byte reads back as true.
            spreaded = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeTypedList(content);
            dest.writeTypedList(needSpreadContent);
            dest.writeByte((byte) (spreaded ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel source) {
                return new DetailBean(source);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };

        public static class ContentBean implements Parcelable {

            private String title;
            private String msg;

            public String getTitle() {
                return title;
            }

            public String getMsg() {
                return msg;
            }

            /**
             * Two strings in the same order as writeToParcel: the item's title, then its message.
             */
            protected ContentBean(Parcel in) {
                title = in.readString();
                msg = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(msg);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
                @Override
                public ContentBean createFromParcel(Parcel source) {
                    return new ContentBean(source);
                }

                @Override
                public ContentBean[] newArray(int size) {
                    return new ContentBean[size];
                }
            };
        }
    }
}
