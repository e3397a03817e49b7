/*
 * Carries no data; the type itself is the signal.
 */
package com.obdevio.www.bean;

public class RefreshEvent {
}
