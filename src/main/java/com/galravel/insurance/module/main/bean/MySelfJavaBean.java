/*
 * Holds one tree of nested values reached from a single root: SaasBean carries four strings and a
 * DataBean, and DataBean groups four entry beans with a theme string and the noNeedSign flag.
 * Every class is a plain mutable holder whose setters keep the references they are given and whose
 * getters hand them back, so nothing is created on demand. A caller walking down, for example
 * getSaas().getData().getSubjectList().getOptions().getList(), must check each step for null,
 * since any level left unset is null.
 */
package com.galravel.insurance.module.main.bean;

import java.util.List;

public class MySelfJavaBean {

    /**
     * Root of the tree; stays null on a new instance until setSaas runs.
     */
    private SaasBean saas;

    public SaasBean getSaas() {
        return saas;
    }

    /**
     * Replaces the whole tree in one step; passing null detaches it, and getSaas then returns
     * null.
     */
    public void setSaas(SaasBean saas) {
        this.saas = saas;
    }

    /**
     * Static nested, so a SaasBean can be built on its own and attached later through setSaas; it
     * holds no reference back to the outer object.
     */
    public static class SaasBean {

        private String author;
        /**
         * The only non-string member here; getData returns null until setData runs, so callers
         * reach the entry beans only after checking it.
         */
        private DataBean data;
        private String descript;
        private String method;
        private String tenant;

        public String getAuthor() {
            return author;
        }

        public DataBean getData() {
            return data;
        }

        public String getDescript() {
            return descript;
        }

        public String getMethod() {
            return method;
        }

        public String getTenant() {
            return tenant;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setTenant(String tenant) {
            this.tenant = tenant;
        }

        /**
         * Each of the four entry beans is set independently and may be null on its own; having one
         * present says nothing about the others.
         */
        public static class DataBean {

            private AccountInfoBean accountInfo;
            private FunctionEntryBean functionEntry;
            private MineBannerBean mineBanner;
            private SubjectListBean subjectList;
            private String theme;
            /**
             * Primitive boolean, so it reads false, never null, when no value was set; an explicit
             * false and a missing one look the same.
             */
            private boolean noNeedSign;

            public AccountInfoBean getAccountInfo() {
                return accountInfo;
            }

            public FunctionEntryBean getFunctionEntry() {
                return functionEntry;
            }

            public MineBannerBean getMineBanner() {
                return mineBanner;
            }

            public SubjectListBean getSubjectList() {
                return subjectList;
            }

            public String getTheme() {
                return theme;
            }

            public boolean isNoNeedSign() {
                return noNeedSign;
            }

            /**
             * Each setter here swaps one entry bean only; the other fields keep their values.
             */
            public void setAccountInfo(AccountInfoBean accountInfo) {
                this.accountInfo = accountInfo;
            }

            public void setFunctionEntry(FunctionEntryBean functionEntry) {
                this.functionEntry = functionEntry;
            }

            public void setMineBanner(MineBannerBean mineBanner) {
                this.mineBanner = mineBanner;
            }

            /**
             * The only primitive setter in DataBean; once called, noNeedSign cannot be returned to
             * an unset state, only to true or false.
             */
            public void setNoNeedSign(boolean noNeedSign) {
                this.noNeedSign = noNeedSign;
            }

            public void setSubjectList(SubjectListBean subjectList) {
                this.subjectList = subjectList;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            /**
             * Keeps asyn, noneed and page as Strings, so their is-prefixed getters return the
             * stored text, possibly null, and any test on them must compare strings in the caller.
             */
            public static class AccountInfoBean {

                private String asyn;
                private String name;
                private String noneed;
                private String page;
                private String requestUrl;
                private String type;
                private String urlType;

                public String isAsyn() {
                    return asyn;
                }

                public String getName() {
                    return name;
                }

                public String isNoneed() {
                    return noneed;
                }

                public String isPage() {
                    return page;
                }

                public String getRequestUrl() {
                    return requestUrl;
                }

                public String getType() {
                    return type;
                }

                public String getUrlType() {
                    return urlType;
                }

                public void setAsyn(String asyn) {
                    this.asyn = asyn;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNoneed(String noneed) {
                    this.noneed = noneed;
                }

                public void setPage(String page) {
                    this.page = page;
                }

                public void setRequestUrl(String requestUrl) {
                    this.requestUrl = requestUrl;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUrlType(String urlType) {
                    this.urlType = urlType;
                }
            }

            /**
             * Holds the same seven strings as AccountInfoBean, plus needReservedPolicyList (also a
             * String) and a list of options.
             */
            public static class FunctionEntryBean {

                private String asyn;
                private String name;
                private String needReservedPolicyList;
                private String noneed;
                private String page;
                private String requestUrl;
                private String type;
                private String urlType;
                /**
                 * Items are SubjectListBean.OptionsBean.ListBean, so changes to that class change
                 * these entries too. SubjectListBean wraps its list in an OptionsBean, but this
                 * bean holds the list directly.
                 */
                private List<SubjectListBean.OptionsBean.ListBean> options;

                public String isAsyn() {
                    return asyn;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Returns the stored String, not a boolean, matching isAsyn, isNoneed and isPage
                 * in this class.
                 */
                public String isNeedReservedPolicyList() {
                    return needReservedPolicyList;
                }

                public String isNoneed() {
                    return noneed;
                }

                public String isPage() {
                    return page;
                }

                public String getRequestUrl() {
                    return requestUrl;
                }

                public String getType() {
                    return type;
                }

                public String getUrlType() {
                    return urlType;
                }

                /**
                 * Returns the same list object that setOptions stored, or null if it never ran.
                 */
                public List<SubjectListBean.OptionsBean.ListBean> getOptions() {
                    return options;
                }

                public void setAsyn(String asyn) {
                    this.asyn = asyn;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNeedReservedPolicyList(String needReservedPolicyList) {
                    this.needReservedPolicyList = needReservedPolicyList;
                }

                public void setNoneed(String noneed) {
                    this.noneed = noneed;
                }

                public void setPage(String page) {
                    this.page = page;
                }

                public void setRequestUrl(String requestUrl) {
                    this.requestUrl = requestUrl;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUrlType(String urlType) {
                    this.urlType = urlType;
                }

                /**
                 * Keeps the caller's list reference, so later adds or removes on that list show
                 * through getOptions.
                 */
                public void setOptions(List<SubjectListBean.OptionsBean.ListBean> options) {
                    this.options = options;
                }

            }

            /**
             * Here noneed is a primitive boolean, false when unset, and the options are
             * OptionsBeanX items rather than ListBean.
             */
            public static class MineBannerBean {

                private String name;
                private boolean noneed;
                private String type;
                /**
                 * Null until setOptions runs; there is no empty default, so a loop over getOptions
                 * needs a null check first.
                 */
                private List<OptionsBeanX> options;

                public String getName() {
                    return name;
                }

                public boolean isNoneed() {
                    return noneed;
                }

                public String getType() {
                    return type;
                }

                public List<OptionsBeanX> getOptions() {
                    return options;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNoneed(boolean noneed) {
                    this.noneed = noneed;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setOptions(List<OptionsBeanX> options) {
                    this.options = options;
                }

                /**
                 * Has both link and url beside urlType; needLogin is a primitive boolean
                 * defaulting to false, while ListBean keeps its needLogin as a String.
                 */
                public static class OptionsBeanX {

                    private String link;
                    private String title;
                    private String url;
                    private String urlType;
                    private boolean needLogin;

                    public String getLink() {
                        return link;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public String getUrlType() {
                        return urlType;
                    }

                    public boolean isNeedLogin() {
                        return needLogin;
                    }

                    public void setLink(String link) {
                        this.link = link;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setUrlType(String urlType) {
                        this.urlType = urlType;
                    }

                    public void setNeedLogin(boolean needLogin) {
                        this.needLogin = needLogin;
                    }
                }
            }

            /**
             * Its options are one OptionsBean that in turn holds the list, so reaching the entries
             * takes getOptions().getList(), and either call may return null.
             */
            public static class SubjectListBean {

                private String asyn;
                private String name;
                private String noneed;
                private String page;
                private String requestUrl;
                private String type;
                private String urlType;
                private OptionsBean options;

                public String isAsyn() {
                    return asyn;
                }

                public String getName() {
                    return name;
                }

                public String isNoneed() {
                    return noneed;
                }

                public String isPage() {
                    return page;
                }

                public String getRequestUrl() {
                    return requestUrl;
                }

                public String getType() {
                    return type;
                }

                public String getUrlType() {
                    return urlType;
                }

                public OptionsBean getOptions() {
                    return options;
                }

                public void setAsyn(String asyn) {
                    this.asyn = asyn;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setNoneed(String noneed) {
                    this.noneed = noneed;
                }

                public void setPage(String page) {
                    this.page = page;
                }

                public void setRequestUrl(String requestUrl) {
                    this.requestUrl = requestUrl;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setUrlType(String urlType) {
                    this.urlType = urlType;
                }

                public void setOptions(OptionsBean options) {
                    this.options = options;
                }

                /**
                 * Adds no logic; its only member is the entry list, stored and returned by
                 * reference.
                 */
                public static class OptionsBean {
                    private List<ListBean> list;

                    /**
                     * Returns the stored list itself; adding to it changes what every later
                     * getList caller sees.
                     */
                    public List<ListBean> getList() {
                        return list;
                    }

                    /**
                     * Null is accepted and then returned by getList, so readers must handle both a
                     * null and an empty list.
                     */
                    public void setList(List<ListBean> list) {
                        this.list = list;
                    }

                    /**
                     * Mixes types for similar flags: noneed is a boolean while needsign and
                     * needLogin are Strings, so each flag is read with a different check.
                     */
                    public static class ListBean {

                        private String urlType;
                        private boolean noneed;
                        private String needsign;
                        private String requestUrl;
                        private String icon;
                        private String name;
                        private String link;
                        private String needLogin;
                        private String ilog;

                        /**
                         * The only constructor, so the class has no no-argument form. Every
                         * instance starts with urlType, name and link from the arguments, while
                         * the other five String fields stay null and noneed stays false until
                         * their setters run.
                         */
                        public ListBean(String urlType, String name, String link) {
                            this.urlType = urlType;
                            this.name = name;
                            this.link = link;
                        }

                        /**
                         * Returns the stored String as is, possibly null, not a boolean.
                         */
                        public String isNeedLogin() {
                            return needLogin;
                        }

                        public String getLink() {
                            return link;
                        }

                        public String getUrlType() {
                            return urlType;
                        }

                        public String getName() {
                            return name;
                        }

                        public String getRequestUrl() {
                            return requestUrl;
                        }

                        /**
                         * Primitive boolean, false when setNoneed was never called, since the
                         * constructor leaves it alone.
                         */
                        public boolean isNoneed() {
                            return noneed;
                        }

                        public String isNeedsign() {
                            return needsign;
                        }

                        public String getIlog() {
                            return ilog;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public void setIcon(String icon) {
                            this.icon = icon;
                        }

                        public void setIlog(String ilog) {
                            this.ilog = ilog;
                        }

                        /**
                         * Overwrites the link given to the constructor; urlType and name can be
                         * replaced the same way through their setters.
                         */
                        public void setLink(String link) {
                            this.link = link;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        /**
                         * Takes a String, so a caller holding a boolean must turn it into text
                         * first.
                         */
                        public void setNeedLogin(String needLogin) {
                            this.needLogin = needLogin;
                        }

                        public void setNeedsign(String needsign) {
                            this.needsign = needsign;
                        }

                        public void setNoneed(boolean noneed) {
                            this.noneed = noneed;
                        }

                        public void setRequestUrl(String requestUrl) {
                            this.requestUrl = requestUrl;
                        }

                        public void setUrlType(String urlType) {
                            this.urlType = urlType;
                        }

                        /**
                         * Lists all nine fields in declaration order, with string fields quoted
                         * and unset ones printed as the text null. For example, new ListBean("a",
                         * "b", "c") gives ListBean{urlType='a', noneed=false, needsign='null',
                         * requestUrl='null', icon='null', name='b', link='c', needLogin='null',
                         * ilog='null'}.
                         */
                        @Override
                        public String toString() {
                            return "ListBean{" +
                                    "urlType='" + urlType + '\'' +
                                    ", noneed=" + noneed +
                                    ", needsign='" + needsign + '\'' +
                                    ", requestUrl='" + requestUrl + '\'' +
                                    ", icon='" + icon + '\'' +
                                    ", name='" + name + '\'' +
                                    ", link='" + link + '\'' +
                                    ", needLogin='" + needLogin + '\'' +
                                    ", ilog='" + ilog + '\'' +
                                    '}';
                        }
                    }
                }
            }
        }
    }
}
