/*
 * Describes one function entry as plain data: a name, type, URL and URL type, three boolean
 * switches, an options object and a ToolsBean. ToolsBean groups three ToolsData slots, and each
 * ToolsData holds a logo, a name and its own noneed flag, so the same kind of switch exists at
 * both levels. Nothing here links or checks the values. Readers must walk from entry to tools to
 * slot and handle nulls at each step.
 */
package com.galravel.insurance.module.main.bean;

import com.galravel.insurance.module.base.bean.BaseItemData;

public class FunctionEntryBean extends BaseItemData {

    private String name;
    private String type;
    private String urlType;
    /**
     * url and urlType are separate raw strings, and nothing here checks that they agree.
     */
    private String url;
    private MenuBean options;

    /**
     * The three switches are primitives, so an entry built without them reads all false.
     */
    private boolean asyn;
    private boolean page;
    private boolean noneed;
    private ToolsBean tools;

    public String getName() {
        return name;
    }

    public MenuBean getOptions() {
        return options;
    }

    public ToolsBean getTools() {
        return tools;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlType() {
        return urlType;
    }

    public boolean isAsyn() {
        return asyn;
    }

    public boolean isNoneed() {
        return noneed;
    }

    public boolean isPage() {
        return page;
    }

    public void setAsyn(boolean asyn) {
        this.asyn = asyn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoneed(boolean noneed) {
        this.noneed = noneed;
    }

    public void setOptions(MenuBean options) {
        this.options = options;
    }

    public void setPage(boolean page) {
        this.page = page;
    }

    public void setTools(ToolsBean tools) {
        this.tools = tools;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * Each of the three slots is null until set, so getAppKind, getHomePage and getTitle may
     * return null.
     */
    public static class ToolsBean extends BaseItemData {

        private ToolsData appKind;

        private ToolsData homePage;

        private ToolsData title;

        public ToolsData getAppKind() {
            return appKind;
        }

        public ToolsData getHomePage() {
            return homePage;
        }

        public ToolsData getTitle() {
            return title;
        }

        public void setAppKind(ToolsData appKind) {
            this.appKind = appKind;
        }

        public void setHomePage(ToolsData homePage) {
            this.homePage = homePage;
        }

        public void setTitle(ToolsData title) {
            this.title = title;
        }

        /**
         * This noneed is separate from the entry-level noneed. Setting one does not change the
         * other.
         */
        public static class ToolsData extends BaseItemData {
            private String logo;
            private String name;
            private boolean noneed;

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public boolean isNoneed() {
                return noneed;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNoneed(boolean noneed) {
                this.noneed = noneed;
            }
        }
    }
}
