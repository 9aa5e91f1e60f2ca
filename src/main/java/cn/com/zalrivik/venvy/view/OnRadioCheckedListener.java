package cn.com.zalrivik.venvy.view;

/**
 * Interest in the button a RadioGroupLayout has checked.
 */
interface OnRadioCheckedListener {
}
