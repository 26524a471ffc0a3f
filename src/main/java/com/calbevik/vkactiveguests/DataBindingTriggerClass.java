package com.calbevik.vkactiveguests;

/**
 * Dummy class to trigger Data Binding compilation.
 */
public class DataBindingTriggerClass {
}
