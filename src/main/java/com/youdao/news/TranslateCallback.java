/*
 * Receives translation results for BrowserActivity. An error writes a failure note into descText;
 * success loads annotated HTML into the web view and clears descText.
 */
package com.youdao.news;

import android.webkit.WebView;

import com.youdao.sw.translate.PageSplitter;
import com.youdao.sw.translate.TranslateListener;
import com.youdao.sw.translate.TranslateResult;

class TranslateCallback implements TranslateListener {
   final BrowserActivity activity;
   private final WebView webView;

   TranslateCallback(BrowserActivity activity, WebView webView) {
      this.activity = activity;
      this.webView = webView;
   }

   @Override
   public void onTranslateError(String pageUrl, String message) {
      // 翻译失败 means "translation failed".
      activity.descText.setText("(翻译失败)");
   }

   @Override
   public void onTranslated(PageSplitter pageSplitter, TranslateResult translateResult) {
      // The HTML is loaded as a string against a fixed base URL, so relative links in it resolve
      // against that base. The encoding is utf-8, and a null history URL is passed.
      webView.loadDataWithBaseURL("http://www.reader.example/", translateResult
      		  .annotateHtml("WASHINGTON — The government’s authority to sweep up vast quantities "+
    		  "of phone records in the hunt for terrorist expired at 12:01 a.m. Monday after " +
    		  "Senator Rand Paul, Republican of Kentucky, blocked an extension of the program " +
    		  "during an extraordinary and at times caustic Sunday session of the Senate."), 
    		  "text/html", "utf-8", null);
      
      activity.descText.setText("");      
   }
}
