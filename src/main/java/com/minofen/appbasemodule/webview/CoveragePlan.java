/*
 * A Parcelable model tree: a CoveragePlan holds one DetailBean (a coverage section, a render
 * string and a tips section) and a list of ContainerBean entries. Each Parcelable class writes its
 * fields in writeToParcel and reads them back in the same order in its Parcel constructor, which
 * is reached through its static CREATOR. Nested beans go through writeParcelable and are rebuilt
 * with the nested class's loader. The innermost content items are Serializable rather than
 * Parcelable, so they travel through writeList as serialized objects, and lists read back into
 * fresh ArrayLists.
 */
package com.minofen.appbasemodule.webview;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CoveragePlan implements Parcelable {

    private DetailBean detail;
    private List<ContainerBean> container;

    public List<ContainerBean> getContainer() {
        return container;
    }

    /**
     * Setters store the caller's list reference itself, so later changes to that list show through
     * this object.
     */
    public void setContainer(List<ContainerBean> container) {
        this.container = container;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "CoveragePlan{" +
                "detail=" + detail +
                ", container=" + container +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The detail is written before the container list, and the Parcel constructor reads them
        // in the same order; swapping either side misreads the stream.
        dest.writeParcelable(this.detail, flags);
        // writeList writes each element with its type tag, so ContainerBean items go out as
        // Parcelables; a null list writes a count of -1.
        dest.writeList(this.container);
    }

    public CoveragePlan() {
    }

    /**
     * Rebuilds the plan in the order writeToParcel used; readParcelable returns null when a null
     * detail was written.
     */
    protected CoveragePlan(Parcel in) {
        this.detail = in.readParcelable(DetailBean.class.getClassLoader());
        // readList only appends into this list. After a null container was written, it reads a
        // count of -1 and adds nothing, so the field comes back as an empty list rather than null.
        this.container = new ArrayList<ContainerBean>();
        in.readList(this.container, ContainerBean.class.getClassLoader());
    }


    /**
     * Holds the coverage section, a render string and the tips section, following the same
     * write-then-read order rule as the outer class.
     */
    public static class DetailBean implements Parcelable {

        private CoverageBean coverage;
        private String render;
        private TipsBean tips;

        public CoverageBean getCoverage() {
            return coverage;
        }

        public void setCoverage(CoverageBean coverage) {
            this.coverage = coverage;
        }

        public String getRender() {
            return render;
        }

        public void setRender(String render) {
            this.render = render;
        }

        public TipsBean getTips() {
            return tips;
        }

        public void setTips(TipsBean tips) {
            this.tips = tips;
        }

        @Override
        public String toString() {
            return "DetailBean{" +
                    "coverage=" + coverage +
                    ", render='" + render + '\'' +
                    ", tips=" + tips +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order coverage, render, tips must match the Parcel constructor below.
            dest.writeParcelable(this.coverage, flags);
            dest.writeString(this.render);
            dest.writeParcelable(this.tips, flags);
        }

        public DetailBean() {
        }

        /**
         * Each nested bean is read with its own class's loader so that readParcelable can find its
         * CREATOR.
         */
        protected DetailBean(Parcel in) {
            this.coverage = in.readParcelable(CoverageBean.class.getClassLoader());
            this.render = in.readString();
            this.tips = in.readParcelable(TipsBean.class.getClassLoader());
        }

        /**
         * A titled list of ContentBean items; the list holds Serializable items and goes through
         * writeList and readList.
         */
        public static class CoverageBean implements Parcelable {

            private String title;
            private List<ContentBean> content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            @Override
            public String toString() {
                return "CoverageBean{" +
                        "title='" + title + '\'' +
                        ", content=" + content +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.title);
                dest.writeList(this.content);
            }

            public CoverageBean() {
            }

            protected CoverageBean(Parcel in) {
                this.title = in.readString();
                // A null content list written here reads back as an empty ArrayList, as with the
                // outer container.
                this.content = new ArrayList<ContentBean>();
                in.readList(this.content, ContentBean.class.getClassLoader());
            }

            /**
             * Android rebuilds CoverageBean from a Parcel through this public static field, whose
             * name must be exactly CREATOR.
             */
            public static final Creator<CoverageBean> CREATOR = new Creator<CoverageBean>() {
                @Override
                public CoverageBean createFromParcel(Parcel source) {
                    return new CoverageBean(source);
                }

                @Override
                public CoverageBean[] newArray(int size) {
                    return new CoverageBean[size];
                }
            };


            /**
             * A plain Serializable item with title, message and supplement text. It has no
             * toString, so CoverageBean.toString shows each item in Object's default
             * class-and-hash form.
             */
            public static class ContentBean implements Serializable {

                private String title;
                private String msg;
                private String supplement;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public String getSupplement() {
                    return supplement;
                }

                public void setSupplement(String supplement) {
                    this.supplement = supplement;
                }
            }
        }

        /**
         * Same shape as CoverageBean but holding ContentBeanX items, written and read in the order
         * title then content.
         */
        public static class TipsBean implements Parcelable {

            private String title;
            private List<ContentBeanX> content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ContentBeanX> getContent() {
                return content;
            }

            public void setContent(List<ContentBeanX> content) {
                this.content = content;
            }

            @Override
            public String toString() {
                return "TipsBean{" +
                        "title='" + title + '\'' +
                        ", content=" + content +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }


            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.title);
                dest.writeList(this.content);
            }

            public TipsBean() {
            }

            protected TipsBean(Parcel in) {
                this.title = in.readString();
                // As with CoverageBean, a null content list comes back as an empty list.
                this.content = new ArrayList<ContentBeanX>();
                in.readList(this.content, ContentBeanX.class.getClassLoader());
            }

            public static final Creator<TipsBean> CREATOR = new Creator<TipsBean>() {
                @Override
                public TipsBean createFromParcel(Parcel source) {
                    return new TipsBean(source);
                }

                @Override
                public TipsBean[] newArray(int size) {
                    return new TipsBean[size];
                }
            };

            /**
             * Same three text fields as ContentBean, but a separate Serializable type, so items of
             * the two classes are not interchangeable in these lists.
             */
            public static class ContentBeanX implements Serializable {

                private String title;
                private String msg;
                private String supplement;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public String getSupplement() {
                    return supplement;
                }

                public void setSupplement(String supplement) {
                    this.supplement = supplement;
                }
            }
        }

        /**
         * CREATOR for DetailBean, used by readParcelable in CoveragePlan's Parcel constructor.
         */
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
    }

    /**
     * One container entry: text, supplement and a list of option strings.
     */
    public static class ContainerBean implements Parcelable {

        private String text;
        private String supplement;
        private List<String> options;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSupplement() {
            return supplement;
        }

        public void setSupplement(String supplement) {
            this.supplement = supplement;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        @Override
        public String toString() {
            return "ContainerBean{" +
                    "text='" + text + '\'' +
                    ", supplement='" + supplement + '\'' +
                    ", options=" + options +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeString(this.supplement);
            // Unlike the content lists, options uses writeStringList, and createStringArrayList
            // returns null for a null list, so null survives the round trip here.
            dest.writeStringList(this.options);
        }

        public ContainerBean() {
        }

        /**
         * Reads text, supplement and then options, matching the write order above.
         */
        protected ContainerBean(Parcel in) {
            this.text = in.readString();
            this.supplement = in.readString();
            this.options = in.createStringArrayList();
        }

        public static final Creator<ContainerBean> CREATOR = new Creator<ContainerBean>() {
            @Override
            public ContainerBean createFromParcel(Parcel source) {
                return new ContainerBean(source);
            }

            @Override
            public ContainerBean[] newArray(int size) {
                return new ContainerBean[size];
            }
        };
    }

    /**
     * Entry point Android uses to rebuild a CoveragePlan, or allocate an array of them, from a
     * Parcel.
     */
    public static final Creator<CoveragePlan> CREATOR = new Creator<CoveragePlan>() {
        @Override
        public CoveragePlan createFromParcel(Parcel source) {
            return new CoveragePlan(source);
        }

        @Override
        public CoveragePlan[] newArray(int size) {
            return new CoveragePlan[size];
        }
    };
}
