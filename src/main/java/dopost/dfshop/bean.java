/*
 * Plain holder for strings used within one screen: the last requested and saved page addresses, a
 * server response, login credentials and an array of spinner entries. Every field starts null. The
 * setters store the given reference without copying, and spinner is also public, so it can be read
 * or replaced directly.
 */
package dopost.dfshop;

public  class bean
{

    private String geturl;
    private String saveurl;
    public String[] spinner;
    private String response;
    private String loginCredentials;

    public String getResponse() {
        return response;
    }
    public void setResponse(String response) {
        this.response = response;
    }
    public String[] getSpinner() {
        return spinner;
    }

    public void setSpinner(String[] spinner) {
        this.spinner = spinner;
    }

    public String getGeturl() {
        return geturl;
    }
    public String getSaveurl() {
        return saveurl;
    }

    public void setSaveurl(String saveurl) {
        this.saveurl = saveurl;
    }
    public void setGeturl(String geturl) {
        this.geturl = geturl;
    }
    public String getLoginCredentials() {
        return loginCredentials;
    }
    public void setLoginCredentials(String loginCredentials) {
        this.loginCredentials =loginCredentials;
    }
}
