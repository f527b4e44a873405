package jp.co.calvotor.sukima.google.monthly;

import android.app.Activity;

// SKELETON: to be written (issue 6).
public class GoogleSubscriptions extends Activity
{
}
