/*
 * Keeps one UserListRepository per URL in a concurrent map, creating each through the factory on
 * first request and reusing it afterwards. destroyAll destroys every cached repository and then
 * empties the map, so a later request builds a fresh repository.
 */
package com.melvelor.userlist.data

import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

class UserListRepositoryCache @Inject constructor(
    private val repositoryFactory: UserListRepository.Factory
) {
    private val repositories = ConcurrentHashMap<String, UserListRepository>()

    private fun destroyRepository(userListRepository: UserListRepository) = userListRepository.destroy()

    fun repositoryFor(url: String): UserListRepository = repositories.getOrPut(url) { repositoryFactory.create(url) }

    fun destroyAll() {
        forEachRepository(::destroyRepository)
        repositories.clear()
    }

    fun forEachRepository(action: (UserListRepository) -> Unit) {
        repositories.entries.forEach { action(it.value) }
    }
}
