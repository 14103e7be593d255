// Stand-in for the otptextview library's in.aabhasjindal.otptextview.OTPListener.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
