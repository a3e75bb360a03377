package com.galravel.insurance.module.base.bean;

import java.io.Serializable;

/**
 * Base of the beans that the app caches or passes between screens, hence Serializable.
 */
public class BaseItemData implements Serializable {
}
