/*
 * Shows a modal dialog holding one EditText and lets the caller poll its state instead of
 * receiving callbacks. ShowKeyboard builds and shows the dialog, IsShowing, Done and WasCanceled
 * report progress, and GetEditText reads the text. The dialog sets no buttons and is not
 * cancelable, so in the shown code only an Enter key down in the EditText closes it. That key
 * calls the shared listener as a positive click, which clears alertDialog and sets done.
 */
package com.velnenor.areffect.unitydialogplugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velnenor.areffect.holidays_theme.R;

public class NativeAlertDialog {
    private AlertDialog.Builder builder = null;
    private AlertDialog alertDialog = null;
    /**
     * Null until the first ShowKeyboard, so GetEditText and SetEditText must not be called before
     * it. It is kept after the dialog closes, so the typed text can still be read.
     */
    private EditText editText = null;
    private String openedText;
    private boolean done = false;
    private boolean wasCanceled = false;

    /**
     *
     * @param context コンテキスト
     * @param text ダイアログを開くときに, テキストボックスに表示させる文字列
     * @param title アラートダイアログのタイトル
     * @param maximumLength アラートダイアログ内に表示するEditTextの最大文字数
     * @param row アラートダイアログ内に表示させるEditTextの行数
     */
    public boolean ShowKeyboard(Context context, String title, String text, int row, int maximumLength) {
        // すでにキーボードが表示されている場合は何もしない
        if (IsShowing()) {
            // Returns false and changes nothing while a dialog is still up. A true return means a
            // new dialog was opened.
            return false;
        }
        this.openedText = text;
        // EditText作成
        editText = new EditText(new ContextThemeWrapper(context, R.style.AppTheme));
        // 一行分のテキストボックスにする
        editText.setSingleLine(true);
        // テキストボックスの幅/高さ
        editText.setLines(row);
        editText.setGravity(Gravity.TOP); // テキストの開始位置（上）
        // テキストボックスに表示する文字の最大文字数を設定
        InputFilter[] inputFilter = { new InputFilter.LengthFilter(maximumLength) };
        // The filter is set before the initial text, so it also cuts that text. With maximumLength
        // 5, "holidays" shows as "holid".
        editText.setFilters(inputFilter);
        // すでに与えられたテキストをエディットテキスト（テキストボックス）に表示する
        editText.setText(text);
        // リスナの設定
        // キーボードの決定を押した時のイベント
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing alertDialog makes IsShowing false at once. Only BUTTON_POSITIVE counts
                // as not cancelled; every other value sets wasCanceled.
                dialog.dismiss();
                alertDialog = null;
                done = true;
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    wasCanceled = false;
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                default:
                    wasCanceled = true;
                    break;
                }
            }
        };

        // キー入力の時の処理（今の所 enter のみ)
        // enter を押した時の処理
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // イベントをハンドルしたかどうか．
                boolean handled = false;
                // Only the down event of Enter is consumed. Enter's up event and all other keys
                // are left to the EditText.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager inputManager = (InputMethodManager)context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // editText(キーボードを開いているview)からキーボードを隠す
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // 自分の処理を呼び出して，OKボタンを押したのと同じ状態にする．
                    listener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                    handled = true;
                }
                return handled;
            }
        });
        // AlertDialog.Builderの生成とcancelableフラグの設定
        builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme));
        builder.setTitle(title).setCancelable(false)// ダイアログの外側をタッチしたらダイアログが消える設定を無効にする
                .setView(editText);
        alertDialog = builder.create();
        // done is reset only after show, so Done keeps the previous session's value until this
        // point. From here it stays false until Enter.
        alertDialog.show();
        // 選択の結果フラグをリセット
        done = false;
        // キーボードのフォーカスをEditTextに
        editText.requestFocus();
        return true;
    }
    /**
     * False before the first dialog and after Enter, since the listener sets alertDialog to null.
     */
    public boolean IsShowing() {
        return (alertDialog == null) ? false : alertDialog.isShowing();
    }
    public boolean Done() {
        return done;
    }
    public boolean WasCanceled() {
        return wasCanceled;
    }
    public String GetEditText() {
        return editText.getText().toString();
    }
    public void SetEditText(String text) {
        editText.setText(text);
    }
}
