/*
 * Shows a request's URL, its parameters as a collapsible striped list and its JSON body
 * re-indented, all read from the Intent extras "url", "params" and "json". parseParams must run
 * before initViews because it moves any query string off url, and the trimmed url is what gets
 * displayed. addParamViews then inflates one row per parameter, and showFormattedJson fills the
 * body text.
 */
package cn.albevex.toolbox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonDetailActivity extends BaseActivity implements View.OnClickListener {

    String url;
    String[] params;
    String json;
    TextView urlText;
    TextView jsonText;
    TextView expandButton;
    ViewGroup paramsContainer;

    void initViews() {
        paramsContainer = (ViewGroup) findViewById(R.id.content);
        jsonText = (TextView) findViewById(R.id.json);
        expandButton = (TextView) findViewById(R.id.expend);
        expandButton.setOnClickListener(this);
        urlText = (TextView) findViewById(R.id.url);
        urlText.setText(url);
    }

    String[] parseParams(String paramsString) {
        String[] params = null;
        if (!TextUtils.isEmpty(paramsString)) {
            int pos = url.indexOf("?");
            if (pos >= 0) {
                if (pos < url.length() - 1) {
                    paramsString += "&" + url.substring(pos + 1);
                }
                if (pos > 0) {
                    url = url.substring(0, pos);
                }
            }
            params = paramsString.split("&");
        }
        return params;
    }

    void addParamViews() {
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                String p = params[i];
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_url_param, paramsContainer, false);
                tv.setText(p);
                // Odd rows get a grey background to stripe the list.
                if (i % 2 == 1) {
                    tv.setBackgroundColor(getResources().getColor(R.color.grey_lll));
                }
                paramsContainer.addView(tv);
            }
        }
    }

    void showFormattedJson() {
        if (TextUtils.isEmpty(json)) {
            jsonText.setText("+++ no json data +++");
        } else {
            try {
                // Re-serialising through JSONObject removes the existing whitespace; if parsing
                // fails, the raw string is formatted as it is.
                json = new JSONObject(json).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StringBuffer sb = new StringBuffer();
            // Current indent depth, in units of four spaces.
            int first  = 0;
            for (int i = 0; i < json.length(); i++) {
                char c = json.charAt(i);
                // Openers and commas end the line, and openers also deepen the indent; e.g.
                // {"a":[1,2]} prints "a":[ at four spaces, then 1, and 2 at eight, ] at four and }
                // at none.
                if (c == '{' || c == '[' || c == ',') {
                    sb.append(c);
                    sb.append('\n');
                    if (c != ',') {
                        ++first;
                    }
                    for (int j = 0; j < first; j++) {
                        sb.append("    ");
                    }
                } else if (c == '}' || c == ']'){
                    // A closer goes on a new line, one level shallower than its contents.
                    sb.append('\n');
                    --first;
                    for (int j = 0; j < first; j++) {
                        sb.append("    ");
                    }
                    sb.append(c);
                } else {
                    sb.append(c);
                }
            }
            jsonText.setText(sb.toString());
        }
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.expend:
                // Toggles the parameter list, with the button showing "+" when the list is
                // collapsed and "--" when it is expanded.
                if (paramsContainer.getVisibility() == View.VISIBLE) {
                    expandButton.setText("+");
                    paramsContainer.setVisibility(View.GONE);
                } else {
                    paramsContainer.setVisibility(View.VISIBLE);
                    expandButton.setText("--");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_detail);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String paramsString = intent.getStringExtra("params");
        json = intent.getStringExtra("json");

        // Missing extras become empty strings, so later calls such as url.indexOf and json.length
        // never receive null.
        url = url == null? "" : url;
        json = json == null? "" : json;

        params = parseParams(paramsString);
        initViews();
        addParamViews();
        showFormattedJson();
    }

}
