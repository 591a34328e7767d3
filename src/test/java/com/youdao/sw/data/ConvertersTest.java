/*
 * Gives each server converter a small well-formed JSON answer and an HTML error page, then checks
 * the mapped fields and the failure value. Most converters return null for the error page, which
 * DataConvertingListener treats as failure. StringListConverter and WebAddrConverter return an
 * empty list instead, and WordBookSyncMessageConverter returns a fixed failure message. The
 * constructor argument is null everywhere except WebAddrConverter, which gets WebAddrDataMan and
 * records site logos there as it converts.
 */
package com.youdao.sw.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The converters that turn the server's answers into models: a good answer gives the model, an
 * error page gives null, which DataConvertingListener reports as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {
    /**
     * Not JSON at all, so it covers any reply that cannot be parsed.
     */
    private static final String ERROR_PAGE = "<html><body>502 Bad Gateway</body></html>";

    @Test
    public void listAnswersBecomeModelsAndErrorPagesNull() {
        // Nested arrays map to nested models: each datas element becomes a Book, and its chapters
        // become chapter objects keeping their contentUrl.
        BooksList books = (BooksList) new BooksListConverter(null).convert("{\"datas\":[{\"id\":7,"
                + "\"title\":\"Seven\",\"chapters\":[{\"chapter\":1,\"name\":\"One\",\"contentUrl\":\"http://server.example/c1\"},"
                + "{\"chapter\":2,\"name\":\"Two\",\"contentUrl\":\"http://server.example/c2\"}]}]}");
        Book book = books.getDatas().get(0);
        assertEquals(Long.valueOf(7), book.getId());
        assertEquals("http://server.example/c2", book.getChapters().get(1).getContentUrl());
        assertNull(new BooksListConverter(null).convert(ERROR_PAGE));

        // ctType carries into the news model unchanged; the lenient variant also refuses the error
        // page.
        NewsList news = (NewsList) new NewsListConverter(null).convert("{\"datas\":[{\"id\":3,\"title\":\"T\",\"ctType\":\"video\"}]}");
        assertEquals("video", news.getDatas().get(0).getCtType());
        assertNull(new NewsListConverter(null).convert(ERROR_PAGE));
        assertNull(new NewsListLenientConverter(null).convert(ERROR_PAGE));

        // Hotwords are plain strings in datas, kept in their order.
        HotwordList hotwords = (HotwordList) new HotwordListConverter(null).convert("{\"datas\":[\"apple\",\"pear\"]}");
        assertEquals(Arrays.asList("apple", "pear"), hotwords.getDatas());
        assertNull(new HotwordListConverter(null).convert(ERROR_PAGE));

        // showType is read through showType() rather than a getter, and bookIds holds book
        // objects, not bare ids.
        BookMall mall = (BookMall) new BookMallLenientConverter(null).convert("{\"datas\":[{\"type\":\"novel\","
                + "\"showType\":\"Novels\",\"bookIds\":[{\"id\":3,\"title\":\"X\"}]}]}");
        assertEquals("Novels", mall.getDatas().get(0).showType());
        assertEquals("X", mall.getDatas().get(0).getBookIds().get(0).getTitle());
        assertNull(new BookMallLenientConverter(null).convert(ERROR_PAGE));

        TopicsList topics = (TopicsList) new TopicsListConverter(null).convert("{\"datas\":[{\"topicName\":\"World\",\"logo\":\"http://server.example/w.png\"}]}");
        assertEquals("World", topics.getDatas().get(0).getTopicName());
        assertNull(new TopicsListConverter(null).convert(ERROR_PAGE));

        ServerWordsList words = (ServerWordsList) new ServerWordsConverter(null).convert("{\"datas\":[{\"word\":\"apple\","
                + "\"means\":\"n. fruit\",\"spell\":\"[apl]\",\"context\":\"An apple a day.\",\"ctId\":42}]}");
        // Through WordBookFactory, ctId 42 becomes the word book's news id and context becomes its
        // line.
        WordBook word = WordBookFactory.createWordBook(words.getDatas().get(0));
        assertEquals(Long.valueOf(42), word.getNewsId());
        assertEquals("An apple a day.", word.getLine());
        assertEquals("n. fruit", word.getMeans());
        assertNull(new ServerWordsConverter(null).convert(ERROR_PAGE));

        // Inner arrays are flattened in order and an empty one adds nothing: [[a,b],[],[c]] gives
        // [a,b,c].
        assertEquals(Arrays.asList("a", "b", "c"), new StringListConverter(null).convert("[[\"a\",\"b\"],[],[\"c\"]]"));
        assertTrue(((List<?>) new StringListConverter(null).convert(ERROR_PAGE)).isEmpty());
    }

    @Test
    public void updateAndMessageAnswers() {
        AppUpdate update = (AppUpdate) new AppUpdateConverter(null).convert("{\"title\":\"New\",\"remark\":\"Faster\","
                + "\"verCode\":12,\"ver\":\"1.2\",\"url\":\"http://server.example/app.apk\"}");
        // verCode 12 arrives as an Integer; the answer after this one lacks verCode and must give
        // null.
        assertEquals(Integer.valueOf(12), update.getVerCode());
        assertEquals("http://server.example/app.apk", update.getUrl());
        // A missing key is as bad as an error page.
        assertNull(new AppUpdateConverter(null).convert("{\"title\":\"New\",\"remark\":\"\",\"ver\":\"1.2\",\"url\":\"u\"}"));
        assertNull(new AppUpdateConverter(null).convert(ERROR_PAGE));

        // The sync converter returns a message: code 200 gives a fixed success text, code 500
        // gives the server's msg, and an unparsable reply gives a fixed failure text.
        WordBookSyncMessageConverter sync = new WordBookSyncMessageConverter(null);
        assertEquals("同步成功", sync.convert("{\"datas\":{\"code\":200,\"msg\":\"ok\"}}"));
        assertEquals("busy", sync.convert("{\"datas\":{\"code\":500,\"msg\":\"busy\"}}"));
        assertEquals("同步失败", sync.convert(ERROR_PAGE));

        List<?> addresses = (List<?>) new WebAddrConverter(WebAddrDataMan.getDataMan()).convert("{\"datas\":[{\"id\":1,"
                + "\"title\":\"News\",\"website\":\"http://news.example/a\",\"logo\":\"http://news.example/l.png\"}]}");
        assertEquals("http://news.example/a", ((WebAddr) addresses.get(0)).getUrl());
        assertEquals("http://news.example/l.png", WebAddrDataMan.getDataMan().getHostLogo("http://news.example"));
        assertTrue(((List<?>) new WebAddrConverter(WebAddrDataMan.getDataMan()).convert(ERROR_PAGE)).isEmpty());
    }
}
