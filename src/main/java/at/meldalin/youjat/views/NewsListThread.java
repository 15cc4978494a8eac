/*
 * Runs MyNews.createNewsList on its own thread; the Home argument is not kept.
 */
package at.meldalin.youjat.views;

final class NewsListThread extends Thread
{
	
	private final MyNews news;
	
	NewsListThread( final Home home , final MyNews news)
	{
		this.news = news;
		
	}
	
	public final void run()
	{
		news.createNewsList();
	}
	
}
