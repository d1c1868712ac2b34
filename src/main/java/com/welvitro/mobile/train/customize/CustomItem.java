package com.welvitro.mobile.train.customize;

/**
 * One user customisation of a group (see Customizer).
 */
public class CustomItem {
}
