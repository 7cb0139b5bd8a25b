/*
 * The same activity as the native Unity one, under another class name.
 */
package com.renritia.CarDrivingSimulator;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {}
