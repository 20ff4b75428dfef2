/*
 * Plain public fields filled in by RecommendManager.parse. hasIcon and hasBanner test only that an
 * address was given, not that its file exists; getApps filters on the Loaded flags instead.
 */
package com.galreria.apprecommend;

/**
 * One recommended app, with its images' addresses and cached files.
 */
public class AppRecommend
{
  public String appId;
  public String title;
  public String desc;
  public String link;
  public int openType;
  public int textStyle;
  public String iconUrl;
  public String iconPath;
  public boolean iconLoaded;
  public String bannerUrl;
  public String bannerPath;
  public boolean bannerLoaded;
  
  public boolean hasIcon()
  {
    return iconUrl != null;
  }
  
  public boolean hasBanner()
  {
    return bannerUrl != null;
  }
}
