/*
 * Chooses what getApps reads: banners checked by their banner flag, or hot apps by their icon
 * flag.
 */
package com.galreria.apprecommend;

public enum RecommendType
{
  AppsBanner,
  AppsHot
}
