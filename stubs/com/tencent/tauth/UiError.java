// Stand-in for the QQ SDK's UiError (a vendor's sign-in and sharing service): the error answer type; the stand-in answers only grants and cancels.
package com.tencent.tauth;

/**
 * Only named by IUiListener; the stand-in never sends an error.
 */
public class UiError {
}
