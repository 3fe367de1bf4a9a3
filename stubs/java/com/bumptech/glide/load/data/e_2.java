/** Stand-in for an obfuscated Glide data-fetcher type (e_2): what the fetcher factories return. */
package com.bumptech.glide.load.data;

public interface e_2 {
}
