/*
 * Kinds of form row an ItemConfig can declare through its type field.
 */
package com.galravel.insurance.module.sign.ui.activity;

public enum ItemType {

    INPUT,           //  <input />
    SELECT,          //  <select />
    SEND,
    ORGANIZATION,
    ADDRESS,        //   地址选择
    NOFOCUSABLEINPUT,
}
