package dopost.dfshop;

public  class bean
{

    private String geturl;
    private String saveurl;
    public String[] spinner;
    private String initialling;
    private String logincrecedtials;

    public String getInitialling() {
        return initialling;
    }
    public void setInitialling(String initialling) {
        this.initialling = initialling;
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
    public String getLogincrecedtials() {
        return logincrecedtials;
    }
    public void setLogincrecedtials(String logincrecedtials) {
        this.logincrecedtials =logincrecedtials;
    }
}
