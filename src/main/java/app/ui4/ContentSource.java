package app.ui4;

public interface ContentSource {
    
    String getTitle();

    WebViewState getPresenter();
    
}
