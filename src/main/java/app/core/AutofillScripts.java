/*
 * Builds the JavaScript that a WebView runs to fill in, mark and capture login fields, and finds
 * stored sites for a domain. buildLoginScript returns a script that writes a stored username and
 * password into the page. injectAutofillScript builds a script and runs it at once: it puts an
 * icon on credential fields and, when autosave is on, sends submitted credentials back through the
 * page's JavaScriptInterface object. Both scripts pair each password input with the closest text,
 * email or tel input before it. The two lookup methods walk the data manager's site groups and
 * skip the pinned and favorites groups, and callers share one object through getInstance.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds no per-page state except submitGuard, so one shared object serves every WebView that uses
 * it.
 */
public class AutofillScripts {

    /**
     * Created on the first getInstance call. Code can also assign it directly because it is
     * public.
     */
    public static AutofillScripts instance;
    /**
     * Starts false and is set to true only by armSubmitGuard. Nothing in this class sets it back
     * to false.
     */
    public boolean submitGuard = false;

    /**
     * Creates the object on first use and returns the same one on every later call.
     */
    public static AutofillScripts getInstance() {
        if (instance == null) {
            instance = new AutofillScripts();
        }

        return instance;
    }

    // Sets the guard flag while the submit listener is being built; adds nothing to the script
    public String armSubmitGuard() {
        // This runs while injectAutofillScript concatenates its script string, not when the page
        // submits. Every call to injectAutofillScript therefore sets the flag.
        this.submitGuard = true;
        return "";
    }


    /**
     * Returns the script as text and does not run it, so the caller decides which WebView gets it.
     * A null sitesHelper, or any exception while building, gives an empty string.
     */
    public String buildLoginScript(SitesHelper sitesHelper) {
        if (sitesHelper == null)
            return "";
        try {
            // A null username is written into the page as an empty value rather than failing.
            String username = "";

            if (sitesHelper.getUn() != null) {
                username = sitesHelper.getUn();
            }

            // keep the username from breaking out of the script's string literal
            username = username.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");

            // For each visible form, the script remembers the last tel, email or text input. When
            // a password input follows it, that pair gets the password and the username. A
            // password field is skipped if its placeholder matches words like "old", "existing" or
            // "current" followed by "password". After each value is written, an 'input' event is
            // sent so the page's scripts see the change. For example, in a form with fields email,
            // password, the email field gets the username. A null or empty password is written as
            // ''; otherwise it first passes through preparePasswordForScript.
            String loginjavascript = "var ar = checkAndForms(); console.log('ar.length '+ar.length); " +
                    "function checkAndForms(){var forms = getForms();var ar = [];getDataFromFrom(ar, getForms()); return ar;}function readAllDocument(){ var v = document.getElementsByTagName('input'); console.log('input length '+ v.length); return v;}" +
                    "function getAndCheckInputField(ar, pm_form){var temp ;try{for(var j=0;j<pm_form.length;j++){var input = pm_form[j]; console.log('input.type '+input.type); if(isHidden(input) || typeof(input) == 'undefined')continue;" +
                    "if(input.type == " +
                    "'password' && temp != null &&  !/((?:old|\u0913\u0932\u094d\u0921|existing|\u090f\u0915\u094d\u0938\u093f\u0938\u094d\u091f\u093f\u0902\u0917|current|\u0915\u0930\u0902\u091f)(.*)(password|\u092a\u093e\u0938\u0935\u0930\u094d\u0921))/.test(String(input.placeholder))" +
                    "){ar[0] = temp;ar[1] = input;  console.log('before add un '+ar[0].id);   ar[1].value = '" + (sitesHelper.getPw() != null && !TextUtils.isEmpty(sitesHelper.getPw()) ? PasswordManagerHelper.uiController.preparePasswordForScript(sitesHelper.getPw()) : "") + "'; setValues(ar[1], ar[1].ownerDocument); " +
                    "ar[0].value = '" + username + "'; setValues(ar[0], ar[0].ownerDocument); console.log('after add un '+ar[0].value); " +
                    "} else if(input.type == " + "'tel' || input.type == " + "'email' || input.type == " + "'text'){temp = input;}}}catch(e){console.log(e.message)}}" +
                    "function getDataFromFrom(ar, forms){if(forms == null || forms.length == 0)return;" +
                    "for(var i=0;i<forms.length;i++){" +
                    "if(isHidden(forms[i]))continue;" +
                    "getAndCheckInputField(ar, forms[i]);}}" +
                    "function getForms(){var formsCollection = document.getElementsByTagName('form'); return formsCollection;} function isHidden(input) " +
                    "{try{var style = window.getComputedStyle(input);return (style.display === 'none');}catch(err){alert(err.message);}} " +
                    "function setValues(input1, doc){ var event; event = doc.createEvent('HTMLEvents'); event.initEvent('input', true, true); input1.dispatchEvent(event);}";

            Log.e("login javascript", "login javascript");

            // An apostrophe in the username has already been escaped by this point, so O'Neil goes
            // into the script as O\'Neil.
            return loginjavascript;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns every stored site whose domain equals the argument exactly (case-sensitive). Group
     * placeholder entries are left out.
     */
    public List findSitesByDomain(String domain) {
        Log.w("getSites doamin is", "getSites domain is " + domain);
        List sitesList = new Vector();

        // A site stored in more than one group is added once per group here, because this method
        // does not check for duplicates.
        for (Map.Entry<String, List<SitesHelper>> entry : UILApplication.getInstance().getDataManager().getSiteGroups()) {
            // Groups are recognised by their localized display names, so the pinned and favorites
            // lists are skipped by label.
            if (entry.getKey().equals(UILApplication.getInstance().getString(R.string.pinned)) || entry.getKey().equals(UILApplication.getInstance().getString(R.string.favorites)))
                continue;

            for (SitesHelper sitesHelper : entry.getValue()) {
                if (!sitesHelper.getFu().equals("http://group") && sitesHelper.getDomain().equals(domain)) {
                    sitesList.add(sitesHelper);
                }
            }
        }

        return sitesList;
    }


    public List searchSites(String domain) {
        Log.w("doamin is", "domain is " + domain);
        List sitesList = new Vector();

        // Walks the same groups as findSitesByDomain, so the pinned and favorites rules apply here
        // as well.
        for (Map.Entry<String, List<SitesHelper>> entry : UILApplication.getInstance().getDataManager().getSiteGroups()) {
            if (entry.getKey().equals(UILApplication.getInstance().getString(R.string.pinned)) || entry.getKey().equals(UILApplication.getInstance().getString(R.string.favorites)))
                continue;

            for (SitesHelper sitesHelper : entry.getValue()) {
                // The contains check keeps a site listed under several groups from being returned
                // twice.
                if (sitesHelper.getFu().toLowerCase().contains(domain.toLowerCase()) && !sitesList.contains(sitesHelper)) {
                    Log.w("sitesHelpers is", "sitesHelpers is " + sitesHelper);
                    sitesList.add(sitesHelper);
                }
            }
        }
        return sitesList;
    }


    /**
     * isAutosaveon is written into the script as the literal true or false. Its value at call time
     * decides for the whole page whether the submit listeners are added.
     */
    public void injectAutofillScript(WebView view, boolean isAutosaveon) {
        // The script first scans every visible form, then all inputs in the document.
        // isPasswordFieldFound is declared once for the whole script, so after the first pair is
        // found it stays true for every later scan. When a submit input follows a found pair and
        // autosave is on, a submit listener is added. A synthetic submit is then sent with
        // is_manual_event set, and the listener ignores that one. Each later real submit calls
        // SubmitForm, which takes the first text-like input before a password field and passes the
        // page URL, that value and the password to JavaScriptInterface.addSite.
        String script = "var isPasswordFieldFound = false; var ar = checkAndForms(); function checkAndForms(){ var ar = [];getDataFromFrom(ar, getForms()); getAndCheckInputField(ar, readAllDocument());return ar;}" +
                "function readAllDocument(){ var v = document.getElementsByTagName('input'); return v;}function getAndCheckInputField(ar, pm_form){var temp ;try{for(var j=0;j<pm_form.length;j++){" +
                "var input = pm_form[j]; if(isHidden(input))continue; " +
                " if(input.type == 'password' && temp != null &&  !/((?:old|\u0913\u0932\u094d\u0921|existing|\u090f\u0915\u094d\u0938\u093f\u0938\u094d\u091f\u093f\u0902\u0917|current|\u0915\u0930\u0902\u091f)(.*)(password|\u092a\u093e\u0938\u0935\u0930\u094d\u0921))/.test(String(input.placeholder))" +
                "){ isPasswordFieldFound = true; ar[0] = temp;ar[1] = input;" +
                "  } else if(input.type == 'tel' || input.type == 'email' || input.type == 'text'){temp = input;} else if(isPasswordFieldFound && input.type == 'submit' && " + isAutosaveon + "){ " +
                "console.log('event added'+ " + isAutosaveon + "); " +
                "var is_manual_event = false; pm_form.addEventListener('submit', function(event){if(is_manual_event){ is_manual_event = false; return;}console.log('event on submit - '+event.target); " +
                armSubmitGuard() + " SubmitForm(event.target);}, false); var e = document.createEvent('Event');  e.initEvent('submit', true, true); is_manual_event = true; pm_form.dispatchEvent(e);}}}" +
                "catch(err) {console.log(err.message);} if(isPasswordFieldFound)drawIcon(pm_form);}" + "function normalise(e) { " +
                " e = e || window.event; e.target = e.target || e.srcElement; return e;}" +
                "function getDataFromFrom(ar, forms){if(forms == null || forms.length == 0)return;" +
                "for(var i=0;i<forms.length;i++){" +
                "if(isHidden(forms[i]))continue;" +
                "getAndCheckInputField(ar, forms[i]);}}" +
                "function getForms(){var formsCollection = document.getElementsByTagName('form'); return formsCollection;}" +
                "function isHidden(input) " +
                "{try{var style = window.getComputedStyle(input);return (style.display == 'none');}catch(err){alert(err.message);}} " +
                "function SubmitForm(form){ console.log('href " + " '+window.location.href); var email; var password; var temp = null; for(var i=0;i<form.length;i++){ " +
                " var input = form[i]; if(isHidden(input)) continue; if(input.type == " + "'password' && temp != null &&  !/((?:old|\u0913\u0932\u094d\u0921|existing|\u090f\u0915\u094d\u0938\u093f\u0938\u094d\u091f\u093f\u0902\u0917|current|\u0915\u0930\u0902\u091f)(.*)(password|\u092a\u093e\u0938\u0935\u0930\u094d\u0921))/.test(String(input.placeholder))" +
                "){" +
                "  email = temp;" +
                "  password = input;" +
                "  break; " +
                " } else if(input.type == " + "'tel' || input.type == " + "'email' || input.type == " + "'text'){" +
                "  temp = input; " +
                " } } " +
                "console.log('email " + " '+email.value); JavaScriptInterface.addSite(window.location.href, email.value, password.value);} " +
                "function drawIcon(pm_form){var temp ;try{for(var j=0;j<pm_form.length;j++){" +
                "var input = pm_form[j]; if(input.type == 'password' || input.type == 'tel' || input.type == 'email' || input.type == 'text' || input.type == 'number'){ input.style.backgroundImage = 'url(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAYAAABV7bNHAAAV7ElEQVR4nN2ceZwdVZXHv+dWvdd7dzrpJZ2QhbAEAggBIbKJIQFEBFklIGIQBlTUEWQGdRyFj+AyuODCqo4gmwgECAKCMCAoO5FlMCQsMhCSdLo7vffr917VPfPHrXpd3f16Cx1Qz/vUJ+mqu5zzq3POPefUrYL3iFRVVNVP/L1YVR9X1VWq+pHEeV9V5b3h8j2gIsDMU9VfqGpeB8iq6g2quiDR7p8bqCLA1KnqRaralQAmjI6Y+lX1UlXdJtHvnwuoIsBUq+p5qvp2AohAw1AHHapB4nqrql6oqg2JcXxVNe+NVJNAqmqGAFOjqueo6t8Sguc1DK0GSSxiyALVMLRDTG+jqn5DVRsT43r/UEBFDHuJvxtV9Suq+sYQjRkETPjGW9p9+jna/YnParDm1QSERYHapKrfUdVtE/OYaO6/P/MbakbRufmqekkkzAAwqmESGLu5Q3sv+pG2zXiftngztMWfoa31C7TnqxdruDHRtbhGdanq1aq615C533vzi0AZqi2iqoeo6s2qmkkIkg+HaIzt7dW+y36prfP302Zp1E1TtteWhgXaUr9AW2p30GZp1Na579fe7/1U7eaOsTTKquq9qnqcqpYm+HnHWjWhjtFEBkBEwsT52cDxwCnAwkSXgDD0UATf4ah9GfpvuJW+y/6b4MXVSEU5UlaGhiGoRlwJ4nlofz/a3Yu3wzzKzjqVsuXLMFOnuDZhCKCIWIzxEnOuBW4CfiMiLyd4jNtYEdHxyjwmQKOAUg0sBZYBHwaqYgawVnEqLniOL9vRSeaG28hcfR35/12NlJUhFeVOUB2BXxHwPDSTQXv68HfYlrLlyyhfvgzTFPlpa1FVxPPCSJ7YtHLAgziw7hWR1gTv4warKEARKF40gE2crwQOBI4BDge2SXQLsNaoVSOeccIB4f+to++635K57laCV1+PgCkDq2At46ICUP1oTy/erBmUnfgxypefhL9gxwG+gxAxYjHGAkmf2ALcD9wGPCwi7QmZDA7UsBhY49Gg6cABwEeBg4FZicsh1oJVgwxoC0Du8afpvfZm+lfeh924CamsQMpKidqPD5hh3Ap4Bs3m0O4eZEoNpYctpnz5MkqXHEhhfmvBWsUYizHgbnZMG4GHgN8Bj4jIulGnHAJG/HcJ8BmcluwDTEk0s4C1QeAJIuIPzG03tZL53X303rSC3OPPov39mKpKJJ1GbbjlwAzjWhDPoEGIdnWD55HaczfKTzya8mOOwJs9oNgahqiqYow1w8HqBp4Bfg9cAfS44Qc0aShAvogEqno+8N3EpRBrFatGwSRB0f5+so8+Qd9td5G5/2HCN9chqRRSWQGegdCO7GPeKQlgPFBFe/vQ/ixmej2liw+k/ISjKFt8AFJdVWheAEvEGqdtSbD+S0TOjzFITjEwwABAVwOnASGQHtauP0v2qVVk7r6fzH0PkV/zKgQBUlGBlKbBKjpe/zJJJMaAMWguh/b0ggj+dnMpW3oQZUceRum+e7ubNpgU58w94A4ROUFVveRiNBJAPwPOBgLARxW7uYP+J58l84eH6H/4MfJrX0OzWed0y0qdf7BbUVvGSyJEfseFCb19SCqFv91cSj+4L2WHHUzpvnvj1U+LFxInI9wkIiePF6DLgM9hbYAxftjaxvqDjya/+hVAkdJSB4oxsUN81+SfEEWrH9ai/Vk0kwEEf/ZMZjx0J/7sbSC0AZ7xcXHTSUMB8kcePUH5gKC1DampgpQPYYjdGsBEocGkaaEqBJE7KUkjFaUQKsHmDjSbG9cQ4wJIRdBUCs1kQUYJ7LaUPM8FjGEEuJGBc5NFqmgQraQpf+BmjEHj0yBAVdka3kWtxXZ1YyrKkdISQNBs1p2rrEA8b/JvyATGGz9AuABockkR36PhRxdTftB+mMpKELA9vWQef5qW//w2Npdzvm6yMRpnuwkA5H4UjndIImg2R2rOLGrPPn3Y5ZJddqL96mvI/nUtUl4GOlm3Z2L8T0iDJtvE1PMJOrrIv72BVFPjoGw+3NxBvq0d9beCiU2Axg2QZctMLPYhwwJHVfAMYU8PYUcnqZlNA6uiMYRdXYTdPajnFb0xYlxCrJPpyIvQuKtuuiWHEYKODsK+DPhekeuGsD9L0OIqEapaUNOgtY2wL4MaU1ggClrse4T9/eTbO9wKuwW8bQWAFFvwROP4CYR9fVQfdxQlu+9CblML6hlUEv5MwAZ5go3NhbsQr5X55hbCXBY1MmhM9Q25llZS229LzYlHE2b7J8JV4jeJAMUr2HgP9X3y7R3Un3s2c278OdvddxvTPnc6+fYObBCgvufaimCtJbeheWCmyN/kN2zEhiEq4sb0PGxoybdupvaUj7Pd/SuYc91VNH71XPKdnQNjjvMYL02+iRlD0NVN+b57M/2Cr6BBiKmsYNbPLmHur6+EinLy7Z2Q8gt9cus3RrMMBG/5Dc0Jk/IJurpRzzDryh8y59or8OumoUFA41fPoeLA/Qg63fX3zsRk7MPG/6ql6cKvRo4U56TDkNplxzL/4bup/NABzuQENJ0iF5uYUIhwcxs2or6HekKupZWyvRey40MrqTvjVDQuoURtZ3zrP5wp6gAPYx3jrcaPGyAb+aBR1dYYgp4eKvbbh+rFB6L5oLDaiOehQUjJ9tuyw7230PTN8wn6erH5HMFmVwEVY5BI6HzbZsIwIN/ZReN5n2f+A3dQtusCV1aNSrpiDJrPU7n/IiqXHETQ3Q2eGYXHAf7faaA42EwLK8VYSqpYHch1JOWG1zB0wvsusxYRZn7jfKr2/wCvn/kF+tasRUNLspbdt2Yt/vR65l31E6YccVjElXVjRGGDeB6SSjkWy0uxajEFPkciHaSpRWQedGEkDeofhI/vuaJ5Ap5ih7UWU1lB9xPPsPrDx9J2653Y/qyLhYbELBqEVC85iF3+/ADVSz9E0NJSuBZsbqdy30Xs8tiDTDniMJdkRs5bw3CQRrb/7j7WHH0yHff/D6a6yjn2EXl0NxpjHE+jyBzTSBrUPQigdBpKSrDWjqfKj6RTdD7yGB0PPUr5bguoP+VE6pcdT2q623ug1hYAS01vYN6Vl6L5fGEIr6qSeVddOgCIkQGNiQBsveUOWq69kd5Vz4MIXlWl096xyFq8dApTWhIJV1zmmEYCaHPyD1NehqmscBoiMmbor6qY6kpA6Fv7Kn877+us//GVTDvuKBqXn0z5rguSjR2fkakU/h+fT9zpzCuvsenXN9H629vpf/0NTEkJ3pQaJ/c4I2q1Fr+iHFMxrPy6uVj7kQCKAxPBPZTDm1aLDQLMOMOs2JykrBS/opx8Zwdv//hymq+5ntrDD6HxtFOoWvR+vPLyUcexmQw9q56n+dobaVt5D0FrG15VJV7dVLAWGwaj9h9EItgwwJtSg1cRzWsKXmZjsS5DfVAs+dtRZxPnUKkZTdggcMEdEwgcrSUMAkil8Kc3YIH111/L80uO5K3v/QibzxfXyMgRr7/8Fzy/+AjW/fwKbC6H39QI6bTjxdqJBbAihPkAv2m6M3EnW2xk8fOxQcyMBlAOEI0Mu3TeXKy1E899jAHfJ8zlyG5oRj2PGWecxcI//4HZX/93TCpVvLoXLeMzv/gZ9njiQbb5/JeQ8jKyG5oJs1nwfZenTYQXEWwYUjp3jpvDAeRFl98qBtBQE4svboiOOZHjl/Kd5g9KHMek+Jl8bx9hf4ayuXOY8dkzmL78E5TvuH1iRh0RIKxFUimq9tyDqj33YNaXv8DG639D84230PfKa5iSNF5lpWs/Xh+EUrbz/GhqVXEa1M4IAA3jTFWNiFhV/QOw1IZhaDzP6129hmcPOCSyWRk6zjDhwp5eNAyp2n03mk49mcZlx5Gqm+bmiJbq2L8B2FwOk04P+3+xtkFnF5tuvYMN19xA1zOrQBWvqmp0nnCBaNiXYeEDK6lZtDeEYYjnecAzIrK3qsrQ5/PF4qD43CoAE3UomzeX9OxtCHM51Iyhxvk8Uw46gF1v+hV7/el+tvn8maTqpjlhrXXRtXUC97+1jpeWn1WIpsFp3UvLz6Lv1dcK9SQxppCy+DXVzDj9VPb8473stuIGpn7kUGwYjG7+IoS5HKmmRip2mh/fyBiM56J/hwVHxQCKOz3uWhjRMMSUlFC15x4EmX5Uiofz6hnyPb1U77sPC+9dQcOxR2HS6cLeH0kUv8T3aL33fp7abwntjz1JuqG+wIBfO4Wu517kqf2X0Lxi5UCgGWtRBJQYQ93hh7L7ihuZ+uGl5Lu6XNZfjDdjCDL9VL5vV/yaauegB1awx4rgMCZATwEZwFN1jnrqwQc5HzTSnVLACEFfBrUWzQcDpiESbU8xaBjyyn9cyHMnnEr/xk3OJ8UaEq2aZTtuR25zJy+ccgYvf+l8bCbj+gZBIZJG1QWYqi6bL1JcG6RBQUDthw50Qrp5fNzj9RigYZWQYQBF/seIyHpiM3P7bahd/EFSDXXYXC4qfBVPNdqfeIq2+x9EUr5jJL7jvkfvmld4+rCP8dp3f4iprkR9D39q7QDT0ZKfmjYNNYJfO4U3fnYlTy75KF3PvYD4fiGb18iJt//pcVofesRF09YWT4OCAH9KNdMOOTgWNAZjNfBK5H/GBmjI+XvcX0bVWkpnNFGz/wfI9/a4jQJFflYVfI+1F37H3W3HDOJ5rL/hZp5YfDibH3+SVGMdqooN8qTj3WKqBYDSTY3YMMTakFRDHV3Pv8iTS4/kzat+OZDURm3XfvMiVNSVOor9PCHo7aVqr4VUzN8BVDGeF4NxXwTMMP8zGkBx5ztxKujFBfWmE4/DqmKNq70MO9RiqqvoWLWKtRdcjHgeQXcPL579JZ779GcIsv14NdWEQeDaAyVNTcMYKGmaXhgzDAKnbaK8+IVzee7UM8i1tCK+z6vf+T5tf34MU1PtAsciPKkxBPkc0z9+jLsPLiSIZV8R/Vt0CSyaaiTM7CVVfRpYJMaEgNfw4UMp33F7MuvedktxkShYgwBvyhRe+8nl9L7+Bn1vvkn7E09TUl/nnqTGMYsqaoSSWIOQQuBR0jTdFfpjnxKGYAypujrW3XQLXS+tpnLBTjTfdQ9eTQ02GCHlEMFms5TOnsX0o49y0xpjxQG0GngqMq+igdRoBbP42jWAYNyOLq+inJmfPIl8Tw9EK0Zxh62Y8nLW334nnS+8RLqh3pUiEk7UmWOKdGNjAZ8YoXRjg0spkj5FFRsEpOrr6Hntdd6+5XakpGTU6BnPI9fVTdPHjyU9bSoahgWfClwXbZYqal5jARQj+lugDTAqKKrMPu2TlG4zkyDb70qsaPHDhnhTajDlpYRBvsh1i5SWUNJQFwE0oEHpummYslKsDSNTHOgXBnmktAS/tgarduT5BcJ8jtS0qcw963S3ojrcPKAP+HUk44h1/BEBEhGN9gu1E2mR8bxQraWkvp45Z36aXGfXmIU0G22VKZ4XBXiVFfg1NQMrWLQ6paqr8KqrCEcogNnIVMfUno5OZp16MuVz57g5BrYL3ywib0f7gSYOUIxstLHzJzjEjYgoVpn3uTOp2HF7gox7uDehDD8SIAxDvJoaymbOcCVZz3OHMaSnTcOvrcUGA49+Jpq5B9ksJTOb2P7cLzrtcZGzwe0q+34k26j5yagARcgaEXkT+AVgMCZUtaRqatj5G18j19M78azaIY+k02Sam1nz/UvZ/MyzdK9ZS/eatbQ/+xde+enl9L61DilJu33pExxffY9cZxc7fuU8Sqc3xpFzGMl8s4j8NZJt1Mdk49knbaI5G4GXgSprrYiqiOfx2HEnsf7ue0lPrY3inom9FqFqCbp78EpKMCVuv6jN5QgzGfyqKpeDTWxExPPJd3VRt98H+ODvVzpBRRRjFFfG2RV43Z1+hwA5Idy+PVU9D7gEt6veR4TeN9/iwf0XE2YyiO8XXfbHIvG8QVF04ZHOlmxMiAthqhz8yAPULNjZ1X2MiTdrfkdEvjZ0L+JINN7bY6P3G34MvAj4GBOqtVTMmc3CS79Prrtni3yRxfkiq4lnbqru3BaMheeRbe/gfd+7mJoFO8fxUxwp/w24OLKKUTVnQgDFNRIRyQNnEi9EnqcaBMw6/hjmn/tFMptakFRq4v5ikg5Jpejb1MK8fzmN7U5fjgZBbKIWZy2fFZFeJ8r43viZ6OtQ8TbhbwFfBwJUfZcZC4+ccBJv/+4eSurrsfncRId/B6SYVIps22YaDtyfxXetwKTT7imtCwR94HIROXvoTvqxaIvfFwMexr3kEhK9XpTv7ubBI46m7ZlnKZk61RXk3wUyvk+us5PqHXdg6X13U9pQH/sdl0fCC8AiIA+T/L7YUEqsajOBZ4EGwKq1Rowh09zMg0ccTcdLfyU9deqgB4JbgyTlk+/somL2LJbecyeVc+e6MshAOtED7CMia+Jy8kTGn/B7nYnYaB1wAi7oUolKImWNjRy8cgVT3rcb/a1tkEptkbMdl0NOpci2d1Axdy5L7rrdgeMqjRo1McApETijRsyTBlAEUhjZ8iO4l148IBRjVMOQ8hlNLL37Dho+uD99mzY5xx1XIce5PWXEIxpDUikyra3U7rE7h/z+Lqq2m+fA8TzF5ZE+8AURuSvidYs2M27xm8GRs/ZF5HrgnIihUDzPFdfq6jhk5Qq2O+UkejdtdHtyvOJFtgn9PEGNoXfTRmYd9VEOvXclFdvMLAbOhSLys4k65WFybmnHmIq8YxYCRq2VOAp+4ZIfsOpbF7t6TkXFyLWbMcj4PkEmQ5jNsvt5X2avC7/heHA+JwlOHAy+I3BgktbhBEjnAD8kDk3ca9mIMax/+I889q/n0r76ZUqnTZ3QFt54E1a2rY2qbbdl3x9cwuwjDndPOSBZXzY4zblA3Xv8Rd9DnQhNWqCSAOlTuMQ2fmLgRepPtqODZy74Fi//6ho0DElXVxfKG0WZi16Sy3d1o2rZ4eST2OeiCylraIhNiniOqMsXReSnkwUOTHIklwBpCXADLsENAD8hEBse/RPPXPRt1j/yKCblk650W2VioGLTzPf2EGazNC5axF5f/xqzDlnq5hkYKw4CO4FPicidk2FWSZr0UDcB0jxcxW5/4rxH1cQboQBeu/U2XrzsCpqffhoNAvyyMhAhyGQQEeoXLmTXz57FDictcwlt9LAwMqm4MvgX4JNR/XxSwYGtlAsksn8f+Dbwb9GlAPDUWonSAADeeuBBXr3lVjY+8SRqLY17v5/tjz+O2YcdWgCzyCoF7k3l80Skb2uAs1VJEx8XUfc9j78mvrURWGvVDvksTr4vo/ne3kHnbBCotVZ18PeEXlfVo4vN9Q9FmvgqjKpWqPviVBKBQFWtDYJBYCX+tnGb6FJOVX+oqrXRmH+fn8OZKOngL8TsrKrX6+BPcblPc4Whjb7sMvRTXaqqt6rqHsXG/KegSJuSQC1U9+2fFh2Z2lX1WlXdlOj3rmrNu66ekb8oPMlU1VnAscCRwG64YO8l4G7gNhF5PdEvTpbfNfp/tUi58B/4WPEAAAAASUVORK5CYII=)'; input.style.backgroundRepeat = 'no-repeat'; input.style.backgroundPosition = 'right center'; input.style.backgroundSize = '25px 25px'; input.style.backgroundAttachment = 'scroll'; input.style.zIndex = '9999'; " +
                "input.addEventListener('touchstart', function ShowPasswordList(e) { e = normalise(e); var a1 = (e.target.clientWidth - 27); var touch = event.touches[0]; var a2 = touch.pageX; var a3 = e.target.getBoundingClientRect().left; console.log('a1'+a1+'  a2  '+a2+'  a3  '+a3); var isClickedOnImg = (a1 < (a2 - a3)); if(isClickedOnImg){ e.preventDefault(); JavaScriptInterface.appIconClick(window.location.href);} console.log(isClickedOnImg ? 'on img' : 'not on img'); });} }}catch(er){console.log(er.message);}}";

        Log.e("icon ", "icon script  " + script);
        // The 'javascript:' prefix makes the WebView run the script in the page it has loaded, not
        // navigate away from it. Pages load after this call run the script only if it is injected
        // again.
        view.loadUrl("javascript:" + script);
    }


    /**
     * Runs the runnable on the main thread of the app's current activity. If there is no current
     * activity, the runnable is dropped without error.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = UILApplication.getInstance().getCurrentActivity();
        // The null check matters because the application reports no current activity when none is
        // in the foreground.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
