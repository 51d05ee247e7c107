/*
 * addTextViewWatcher must be called before subscribing, since call uses the stored view directly.
 * Each subscription installs its own watcher, emits only later edits and not text already present,
 * and removes its watcher when unsubscribed.
 */
package com.dalritor.deliver.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * 把TextView的文字变化变成Observable: 每次变化发出当前文字, 取消订阅时移除监听
 */
public class TextViewChangedOnSubscribe implements Observable.OnSubscribe<String> {
    private TextView textView;

    public void addTextViewWatcher(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void call(final Subscriber<? super String> subscriber) {
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!subscriber.isUnsubscribed()) {
                    // Emits from onTextChanged, so each value is the full new text; the
                    // isUnsubscribed check keeps values from reaching a subscriber that has
                    // already left.
                    subscriber.onNext(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        textView.addTextChangedListener(watcher);
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                textView.removeTextChangedListener(watcher);
            }
        }));
    }
}
