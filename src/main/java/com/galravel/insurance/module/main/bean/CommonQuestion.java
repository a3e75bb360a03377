package com.galravel.insurance.module.main.bean;

/**
 * One FAQ entry: a question and its answer.
 */
public class CommonQuestion {

    /**
     * Nothing in the class sets these. They stay null unless reflection fills them.
     */
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
