package com.youdao.news;

/**
 * The type of NewsFeedFragment's unused dataLoader field; nothing calls it, so it has no members.
 */
class NavigationAdapter {
}
